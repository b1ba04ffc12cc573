/*
 * Stand-in for the np.* custom-font widgets, which no registry serves: a plain android.widget.RadioButton
 * under the name the app's code and layouts use.
 */
package np;

import android.content.Context;
import android.util.AttributeSet;

public class RadioButton extends android.widget.RadioButton {

    public RadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
