/*
 * Text view that sets the Roboto-CondensedItalic.ttf asset as its typeface in each of its three
 * constructors. The font therefore applies whether the view is created in code or inflated from
 * layout XML with attributes or a default style.
 */
package kg.com.doctorportal.font;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class RobotoCondensedItalic extends AppCompatTextView {
    public RobotoCondensedItalic(Context context) {
        super(context);
        applyCustomFont(context);
    }

    public RobotoCondensedItalic(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont(context);
    }

    public RobotoCondensedItalic(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyCustomFont(context);
    }

    /**
     * Uses FontCache so the asset is loaded once and shared; a null returned on load failure is
     * passed to setTypeface unchanged.
     */
    private void applyCustomFont(Context context){
        Typeface customFont= FontCache.getTypeface("Roboto-CondensedItalic.ttf",context);
        setTypeface(customFont);
    }
}
