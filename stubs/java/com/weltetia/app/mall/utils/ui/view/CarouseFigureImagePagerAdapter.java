// Stand-in for the host app's looping picture adapter behind CarouselFigureView. With more than one
// picture it holds two extra pages (a copy of the last picture before the first, a copy of the first
// after the last) so the pager can loop; positions handed to the listener are real picture indexes.
package com.weltetia.app.mall.utils.ui.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.common.utils.JDImageUtils;

public class CarouseFigureImagePagerAdapter extends PagerAdapter {
    public interface CarouseFigureImageAdapterListener {
        int getCount();

        String getImageUrl(int position);

        void onClick(int position);

        JDDisplayImageOptions getJDDisplayImageOptions();
    }

    private final Context context;
    private final JDDisplayImageOptions defaultOptions;
    private CarouseFigureImageAdapterListener listener;
    private boolean allChanged;

    public CarouseFigureImagePagerAdapter(Context context, CarouseFigureImageAdapterListener listener, JDDisplayImageOptions defaultOptions) {
        this.context = context;
        this.listener = listener;
        this.defaultOptions = defaultOptions;
    }

    public void setListener(CarouseFigureImageAdapterListener listener) {
        this.listener = listener;
    }

    /** The next notifyDataSetChanged rebuilds every page instead of keeping the shown ones. */
    public void setAllChanged(boolean allChanged) {
        this.allChanged = allChanged;
    }

    public int getRealCount() {
        return listener == null ? 0 : listener.getCount();
    }

    /** The picture index shown at pager position position. */
    public int toRealPosition(int position) {
        int real = getRealCount();
        if (real <= 1) {
            return position;
        }
        return ((position - 1) % real + real) % real;
    }

    @Override
    public int getCount() {
        int real = getRealCount();
        return real > 1 ? real + 2 : real;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final int real = toRealPosition(position);
        SimpleDraweeView image = new SimpleDraweeView(context);
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        if (listener != null) {
            JDDisplayImageOptions options = listener.getJDDisplayImageOptions();
            JDImageUtils.displayImage(listener.getImageUrl(real), image, options != null ? options : defaultOptions);
        }
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(real);
                }
            }
        });
        container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        return allChanged ? POSITION_NONE : POSITION_UNCHANGED;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        allChanged = false;
    }
}
