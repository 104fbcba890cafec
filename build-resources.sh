#!/usr/bin/env bash
# Makes R and the resource table with Debian's aapt2: called by Maven (antrun) in generate-sources.
set -euo pipefail
FW="$1"
T=target
for f in $T/aars/*/*.aar $T/support-aars/*/*.aar $T/test-aars/*/*.aar; do
    d=$(dirname "$f"); [ -e "$d/AndroidManifest.xml" ] || unzip -qo "$f" -d "$d"
done
mkdir -p $T/res-flat $T/generated-sources/r $T/classes $T/test-config/com/android/tools
LIBS=()
for d in $T/aars/*/; do
    n=$(basename "$d")
    if [ -d "$d/res" ]; then
        [ -f "$T/res-flat/$n.zip" ] || aapt2 compile --dir "$d/res" -o "$T/res-flat/$n.zip"
        LIBS+=(-R "$T/res-flat/$n.zip")
    fi
done
aapt2 compile --dir stubs/res -o $T/stubs.zip
aapt2 compile --dir src/main/res -o $T/app.zip
rm -rf $T/merged-assets && mkdir -p $T/merged-assets
for d in $T/aars/*/assets src/main/assets; do [ -d "$d" ] && cp -r "$d/." $T/merged-assets/; done
aapt2 link -o $T/resources.ap_ -I "$FW" --manifest src/main/AndroidManifest.xml "${LIBS[@]}" \
    -R $T/stubs.zip -R $T/app.zip -A $T/merged-assets --auto-add-overlay --stable-ids stable-ids.txt \
    --extra-packages com.melbemex.androidadslibrary:android.support.compat:android.support.v7.recyclerview:androidx.appcompat:androidx.appcompat.resources:androidx.core:androidx.coordinatorlayout:androidx.recyclerview:androidx.transition:androidx.viewpager2:com.google.android.material:com.bumptech.glide:pl.droidsonroids.gif:com.devspark.appmsg:com.nex3z.notificationbadge:com.wdullaer.materialdatetimepicker \
    --java $T/generated-sources/r
for j in $T/aars/*/classes.jar $T/aars/*/libs/*.jar $T/support-aars/*/classes.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d $T/classes -x 'META-INF/*'
done
P=$(pwd)
cat > $T/test-config/com/android/tools/test_config.properties <<EOT
android_merged_manifest=$P/src/main/AndroidManifest.xml
android_merged_resources=$P/src/main/res
android_merged_assets=$P/$T/merged-assets
android_resource_apk=$P/$T/resources.ap_
android_custom_package=kg.com.doctorportal
EOT
