/*
 * Shows a single-guide floor: a banner image across the floor with a fixed-size grid of product
 * tiles placed over it. onExtendError receives a theme string, sizes the grid for that theme and
 * builds the banner, grid and container. onLayout does nothing until the theme is set, and then
 * places the grid according to it. onExtendLoaded takes the first guide, loads the banner, fills
 * or refreshes the grid adapter and sets a click that opens the guide's jump. The floor intercepts
 * all touches, so the tiles never get them and the whole floor acts as one button.
 */
package com.weltetia.global.bundles.babel.view.view.floor;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.facebook.drawee.view.SimpleDraweeView;
import com.weltetia.common.ui.JDGridView;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.global.bundles.babel.common.utils.BabelImageUtils;
import com.weltetia.global.bundles.babel.helper.TabEvent;
import com.weltetia.global.bundles.babel.callback.ExtendCallback;
import com.weltetia.global.bundles.babel.feature.R;
import com.weltetia.global.bundles.babel.model.entity.BabelExtendEntity;
import com.weltetia.global.bundles.babel.model.entity.FloorEntity;
import com.weltetia.global.bundles.babel.model.entity.GuideEntity;
import com.weltetia.global.bundles.babel.model.entity.ProductEntity;
import com.weltetia.jdsdk.utils.DPIUtil;

import de.greenrobot.event.EventBus;

import java.util.List;

public class GuideFloor extends ViewGroup implements ExtendCallback {
	private SimpleDraweeView banner;
	private JDGridView grid;
	private RelativeLayout container;
	private GuideWaresAdapter waresAdapter;

	/**
	 * Measured height of the floor. It is set to 1 when the data can't be shown, which keeps the
	 * floor nearly invisible.
	 */
	private int height = 0;
	private int itemWidth = 0;
	/**
	 * gap is the spacing between tiles and between grid and banner edge; margin insets the banner
	 * from the floor sides.
	 */
	private int gap = 0;
	private int margin = 0;

	/**
	 * Grid size chosen by theme in onExtendError; onLayout and onMeasure use it for the container.
	 */
	private int gridWidth = 0;
	private int gridHeight = 0;

	private GuideEntity guide;
	/**
	 * Empty until onExtendError sets it; onLayout does nothing while it is empty.
	 */
	private String theme = "";

	public GuideFloor(Context context) {
		super(context);
		// Sizes come from a 720-wide design scaled to the screen width, so on a 720px screen they
		// equal the literal numbers.
		height = DPIUtil.getWidthByDesignValue720(350);
		itemWidth = DPIUtil.getWidthByDesignValue720(145);
		gap = DPIUtil.getWidthByDesignValue720(20);
		margin = DPIUtil.getWidthByDesignValue720(20);
	}

	@Override
	public void onExtendLoaded(@NonNull BabelExtendEntity entity) {
		FloorEntity floorEntity = (FloorEntity) entity;
		boolean isDataNotEmpty = floorEntity.guideInfos != null
				&& !floorEntity.guideInfos.isEmpty();
		if (isDataNotEmpty) {
			// Only the first guide in the list is used.
			guide = floorEntity.guideInfos.get(0);
		}
		// The floor is shown only when the first guide has at least four wares and onExtendError
		// has built the banner and grid; otherwise the height drops to 1.
		boolean b = isDataNotEmpty
				&& guide != null
				&& guide.waresList.size() >= 4
				&& banner != null
				&& grid != null;
		if (!b) {
			height = 1;
		} else {
			height = DPIUtil.getWidthByDesignValue720(350);
			EventBus.getDefault().post(new TabEvent("send_expo_srv", floorEntity.p_babelId, guide.expoSrv));

			if (BabelImageUtils.needsReload(banner, guide.pictureUrl)) {
				JDImageUtils.displayImage(guide.pictureUrl, banner);
				// Stores the shown url on the view, next to the needsReload check above.
				banner.setTag(R.id.dz, guide.pictureUrl);
			}
			// The adapter is created once. Later loads swap its list and refresh it, so the grid
			// keeps the same adapter.
			if (waresAdapter == null) {
				waresAdapter = new GuideWaresAdapter(guide.waresList);
				grid.setAdapter(waresAdapter);
			} else {
				waresAdapter.setWares(guide.waresList);
				waresAdapter.notifyDataSetChanged();
			}
			// Without a jump, any listener set by an earlier load is cleared.
			if (guide.jump != null) {
				setOnClickListener(new SingleGuideClickListener(this, guide.jump, floorEntity));
			} else {
				setOnClickListener(null);
			}
		}
	}

	@Override
	public void onExtendError(String errCode) {
		theme = errCode;
		// waretheme_0 is one row of four tiles, e.g. 4*145 + 3*20 = 640 by 145 design units. Every
		// other theme is a 2x2 block of 145*2 + 20 = 310 units square.
		if ("waretheme_0".equals(theme)) {
			gridWidth = itemWidth * 4 + gap * 3;
			gridHeight = itemWidth;
		} else {
			gridWidth = itemWidth * 2 + gap;
			gridHeight = itemWidth * 2 + gap;
		}

		banner = new SimpleDraweeView(getContext());
		banner.setScaleType(ImageView.ScaleType.FIT_XY);

		grid = new JDGridView(getContext());
		grid.setLayoutParams(new RelativeLayout.LayoutParams(gridWidth, gridHeight));
		// The column count matches the grid shape chosen above.
		grid.setNumColumns("waretheme_0".equals(errCode) ? 4 : 2);
		grid.setVerticalSpacing(gap);
		grid.setHorizontalSpacing(gap);
		grid.setVerticalScrollBarEnabled(false);
		grid.setGravity(Gravity.CENTER);
		grid.setSelector(new ColorDrawable(0xFFFFFFFF));

		container = new RelativeLayout(getContext());
		// The grid sits inside a container, so onLayout positions the container while the grid
		// keeps its own size.
		container.addView(grid);

		addView(banner);
		addView(container);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (TextUtils.isEmpty(theme)) {
			return;
		}
		int width = r - l;
		int height = b - t;

		// The banner fills the floor's full height, inset by margin on both sides.
		banner.layout(margin, 0, width - margin, height);
		int top = 0;
		int left = 0;
		int bottom = gridHeight;
		int right = gridWidth;
		// waretheme_0 puts the grid bottom-left, waretheme_1 top-right and waretheme_2 top-left,
		// each a gap in from the banner edge. For example, at width 720, waretheme_1 gives right
		// 720-20-20 = 680, left 680-310 = 370, top 20 and bottom 330.
		switch (theme) {
			case "waretheme_0":
				left = gap + margin;
				right = left + gridWidth;
				top = height - gap - gridHeight;
				bottom = top + gridHeight;
				break;
			case "waretheme_1":
				right = width - gap - margin;
				left = right - gridWidth;
				top = gap;
				bottom = top + gridHeight;
				break;
			case "waretheme_2":
				left = gap + margin;
				right = left + gridWidth;
				top = gap;
				bottom = top + gridHeight;
				break;
			// Any other theme leaves the grid at the top-left corner of the floor at its own size.
			default:
				break;
		}
		container.layout(left, top, right, bottom);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// Width follows the parent spec, but height always comes from the height field, ignoring
		// the height spec.
		setMeasuredDimension(width, height);

		measureChild(container, gridWidth, gridHeight);
		measureChild(grid, gridWidth, gridHeight);
	}

	/**
	 * guide list adapter class
	 */
	private class GuideWaresAdapter extends BaseAdapter {

		private List<ProductEntity> wares;

		public GuideWaresAdapter(List<ProductEntity> wares) {
			this.wares = wares;
		}

		public void setWares(List<ProductEntity> wares) {
			this.wares = wares;
		}

		@Override
		public int getCount() {
			// A null list counts as empty rather than failing.
			return this.wares != null ? wares.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			// Returns null for a null list or a position past its end.
			return this.wares != null && this.wares.size() > position ? wares.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			WareViewHolder holder;
			// A new tile is a square image of itemWidth with a 36-unit price label aligned to its
			// bottom, over the image. The holder is tagged onto the view for reuse.
			if (convertView == null) {
				RelativeLayout relativeLayout = new RelativeLayout(getContext());
				relativeLayout.setBackgroundColor(0xFFFFFFFF);

				SimpleDraweeView imageView = new SimpleDraweeView(getContext());
				imageView.setId(com.weltetia.common.R.id.img_1);
				imageView.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth, itemWidth));
				imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(itemWidth, DPIUtil.getWidthByDesignValue720(36));
				lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 1);
				TextView textView = new TextView(getContext());
				textView.setId(com.weltetia.common.R.id.txt_1);
				textView.setLayoutParams(lp);
				textView.setBackgroundColor(0xE0FFFFFF);
				textView.setGravity(Gravity.CENTER);
				textView.setTextColor(0xFFE02B2B);
				textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DPIUtil.getWidthByDesignValue720(24));

				relativeLayout.addView(imageView);
				relativeLayout.addView(textView);
				holder = new WareViewHolder(relativeLayout);
				convertView = relativeLayout;
				convertView.setTag(holder);
			} else {
				holder = (WareViewHolder) convertView.getTag();
			}
			// Guards against a position past the current list, which is left showing its previous
			// content.
			if (position < wares.size()) {
				ProductEntity product;
				if ((product = this.wares.get(position)) != null) {
					// Tag R.id.dz records the url last shown on this recycled image, as is done
					// for the banner.
					if (BabelImageUtils.needsReload(holder.image, product.pictureUrl)) {
						JDImageUtils.displayImage(product.pictureUrl, holder.image);
						holder.image.setTag(R.id.dz, product.pictureUrl);
					}
					// Prices show only when the guide's jdPrice flag is 1; otherwise the label is
					// hidden.
					if (guide.jdPrice == 1) {
						holder.label.setText(getResources().getString(R.string.bb, product.getpPrice()));
						holder.label.setVisibility(View.VISIBLE);
					} else {
						holder.label.setVisibility(View.GONE);
					}
				}
			}
			return convertView;
		}

		class WareViewHolder {
			SimpleDraweeView image;
			TextView label;

			public WareViewHolder(View view) {
				image = view.findViewById(com.weltetia.common.R.id.img_1);
				label = view.findViewById(com.weltetia.common.R.id.txt_1);
			}
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Claiming every touch keeps the grid tiles from handling them, so taps reach the floor's
		// own click listener.
		return true;
	}

}
