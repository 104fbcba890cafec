/*
 * Text view that sets the Roboto-BoldCondensed.ttf asset as its typeface in each of its three
 * constructors. The font therefore applies whether the view is built in code or inflated from
 * layout XML with attributes or a default style.
 */
package kg.com.doctorportal.font;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class RobotoBoldCondensed extends AppCompatTextView {
    public RobotoBoldCondensed(Context context) {
        super(context);
        applyCustomFont(context);
    }

    public RobotoBoldCondensed(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont(context);
    }

    public RobotoBoldCondensed(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyCustomFont(context);
    }
    /**
     * Goes through FontCache so every view of this kind shares one loaded Typeface; a null from
     * the cache is passed to setTypeface as it is.
     */
    private void applyCustomFont(Context context){
        Typeface customFont= FontCache.getTypeface("Roboto-BoldCondensed.ttf",context);
        setTypeface(customFont);
    }
}
