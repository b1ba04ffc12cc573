/*
 * Stand-in for the np.* custom-font widgets, which no registry serves: a plain
 * android.widget.AutoCompleteTextView under the name the app's code and layouts use.
 */
package np;

import android.content.Context;
import android.util.AttributeSet;

public class AutoCompleteEditText extends android.widget.AutoCompleteTextView {

    public AutoCompleteEditText(Context context) {
        super(context);
    }

    public AutoCompleteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoCompleteEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
