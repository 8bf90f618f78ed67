/*
 * Stand-in for the CircleButton of the at.markushi.ui library, which no registry here serves.
 * A plain image button: the layouts give it its round background and its icon.
 */
package at.markushi.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CircleButton extends ImageView {

    public CircleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
