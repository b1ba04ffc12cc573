/*
 * Stand-in for the np.* custom-font widgets, which no registry serves: a plain android.widget.Button under
 * the name the app's code and layouts use.
 */
package np;

import android.content.Context;
import android.util.AttributeSet;

public class Button extends android.widget.Button {

    public Button(Context context) {
        super(context);
    }

    public Button(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Button(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
