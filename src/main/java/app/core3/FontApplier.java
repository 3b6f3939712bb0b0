/*
 * Sets one bundled font on every TextView under a view tree by walking ViewGroups depth first.
 * fontType picks the font by its index in fontResIds.
 */
package app.core3;

import androidx.core.content.res.ResourcesCompat;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seltelor.lazyiptvdeluxe.R;

public class FontApplier {
        /**
         * Callers choose a font by its position, so reordering changes every caller's font. An
         * index outside 0 to 6 throws inside the try and is only logged.
         */
        public static int[] fontResIds = {
                R.font.robotocondensed_regular,
                R.font.robotocondensed_light,
                R.font.robotocondensed_bold,
                R.font.roboto_regular,
                R.font.roboto_light,
                R.font.roboto_thin,
                R.font.roboto_bold,
        };

        public static void applyFontRecursive(View rootView, int fontType) {
            if (rootView instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) rootView;
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    applyFontRecursive(viewGroup.getChildAt(i),fontType);
                }
            } else if (rootView instanceof TextView) {
                TextView tv = (TextView) rootView;
                try {
                    tv.setTypeface(ResourcesCompat.getFont(tv.getContext(), fontResIds[fontType]));
                }
                catch (Exception e){
                    e.printStackTrace();
                }
            }
        }

}
