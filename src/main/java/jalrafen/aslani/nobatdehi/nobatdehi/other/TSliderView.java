package jalrafen.aslani.nobatdehi.nobatdehi.other;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;

import jalrafen.aslani.nobatdehi.R;

/**
 * A home slider slide that shows only its image; the description is a key, not a caption.
 */
public class TSliderView extends BaseSliderView {

    public TSliderView(Context context) {
        super(context);
    }

    /**
     * Binds no description text, only the image and the slider's events.
     */
    @Override
    public View getView() {
        // Inflated without a parent, so the layout params of the XML root are not applied.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.slider_item, null);
        ImageView target = (ImageView) v.findViewById(R.id.slider_image);
        // Loads getUrl() into the image with Picasso, in the set scale type.
        bindEventAndShow(v, target);
        return v;
    }
}
