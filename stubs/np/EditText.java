/*
 * Stand-in for the np.* custom-font widgets, which no registry serves: a plain android.widget.EditText
 * under the name the app's code and layouts use.
 */
package np;

import android.content.Context;
import android.util.AttributeSet;

public class EditText extends android.widget.EditText {

    public EditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
