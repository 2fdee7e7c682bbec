/*
 * Category floor showing a name, an optional slogan with an icon, and a grid of picture tiles, all
 * filled from a CategoryEntity. The constructors inflate the layout and look up the child views,
 * so both callbacks can use those fields at once. onExtendLoaded binds the text and hands the
 * picture list to one reused PicAdapter. onExtendError wires the header click and sets up the
 * grid's columns and spacing. Shown slogans and bound tiles post "send_expo_srv" TabEvents on the
 * default EventBus. Header and tile clicks open their jump through JumpUtil and report it through
 * the shared trackClick helper.
 */
package com.weltetia.global.bundles.babel.view.view.floor;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.facebook.drawee.view.SimpleDraweeView;
import com.weltetia.common.jump.JumpUtil;
import com.weltetia.common.ui.JDGridView;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.global.bundles.babel.callback.ExtendCallback;
import com.weltetia.global.bundles.babel.common.utils.TrackUtil2;
import com.weltetia.global.bundles.babel.feature.R;
import com.weltetia.global.bundles.babel.helper.TabEvent;
import com.weltetia.global.bundles.babel.model.entity.BabelExtendEntity;
import com.weltetia.global.bundles.babel.model.entity.CategoryEntity;
import com.weltetia.global.bundles.babel.model.entity.PicEntity;
import com.weltetia.jdsdk.utils.DPIUtil;

import de.greenrobot.event.EventBus;

import java.util.List;

public class BabelCategoryView extends FrameLayout implements ExtendCallback {
	private JDGridView gridView;
	/**
	 * Side length in pixels of each square tile picture, scaled from 116 on the 720-wide design.
	 * It is read each time getView builds a new cell.
	 */
	public int itemWidth = DPIUtil.getWidthByDesignValue720(116);
	private TextView nameText;
	private TextView sloganText;
	private View clickArea;
	private SimpleDraweeView icon;
	private PicAdapter adapter;
	/**
	 * Entity from the latest onExtendLoaded. The click listeners and trackClick read it, and
	 * trackClick does nothing while it is null.
	 */
	private CategoryEntity category;
	private View.OnClickListener clickListener;
	private Context context;

	@Override
	public void onExtendLoaded(@NonNull BabelExtendEntity data) {
		this.category = (CategoryEntity) data;
		// The slogan and icon appear only when there is a jump with a non-empty des and the slogan
		// itself is non-empty. Only in that case is the category's exposure event posted.
		boolean validSlogon = category.jump != null && !TextUtils.isEmpty(category.jump.des) && !TextUtils.isEmpty(category.slogan);
		if (validSlogon) {
			sloganText.setVisibility(VISIBLE);
			icon.setVisibility(VISIBLE);
			EventBus.getDefault().post(new TabEvent("send_expo_srv", category.p_babelId, category.expoSrv));
		} else {
			sloganText.setVisibility(GONE);
			icon.setVisibility(GONE);
		}
		// The text is set even when the slogan is hidden, so the view never keeps an older slogan.
		sloganText.setText(category.slogan);
		String name = category.name;
		// Names longer than six characters are cut. For example, a 9-character name shows its
		// first 6 characters followed by "...". A null name throws NullPointerException here.
		if (name.length() > 6) {
			nameText.setText(name.substring(0, 6) + "...");
		} else {
			nameText.setText(category.name);
		}
		// The adapter is created once. Later loads swap its list, reattach it and notify it, so
		// the grid redraws with the new pictures.
		if (adapter == null) {
			adapter = new PicAdapter(category.list);
			gridView.setAdapter(adapter);
		} else {
			adapter.setPics(category.list);
			gridView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onExtendError(String error) {
		// A click opens the category's jump with JumpUtil and tracks it as Babel_TileCompaign. A
		// null jump makes the click do nothing.
		clickListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (category.jump == null) { return; }
				JumpUtil.execJump(context, category.jump, 6);
				trackClick(BabelCategoryView.this, "Babel_TileCompaign", category.jump.getSrv());
			}
		};
		clickArea.setOnClickListener(clickListener);

		// Grid setup: four columns, 20dp between rows, no vertical scrollbar, a white selector and
		// centred cells. In this class these settings are applied only here.
		gridView.setNumColumns(4);
		gridView.setVerticalSpacing(DPIUtil.dip2px(20));
		gridView.setVerticalScrollBarEnabled(false);
		gridView.setSelector(new ColorDrawable(Color.WHITE));
		gridView.setGravity(Gravity.CENTER);
	}


	public BabelCategoryView(Context context) {
		super(context);
		initViews(context);
	}

	public BabelCategoryView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	/**
	 * Static helper shared by the header and tile listeners. It reports a click with the
	 * category's activity and page ids and skips it when no category has loaded.
	 */
	static void trackClick(BabelCategoryView categoryFloor, String openId, String srv) {
		if (categoryFloor.category == null) { return; }
		TrackUtil2.trackClickEvent(
				categoryFloor.context,
				openId,
				srv,
				categoryFloor.category.p_activityId,
				categoryFloor.category.p_pageId
		);
	}

	private void initViews(Context context) {
		this.context = context;
		// The layout is inflated with this view passed as the root, then its children are found by
		// id.
		ImageUtil.inflate(context.getApplicationContext(), R.layout.n, this);
		gridView = findViewById(R.id.dw);
		nameText = findViewById(R.id.il);
		sloganText = findViewById(R.id.ii);
		icon = findViewById(R.id.e_);
		clickArea = findViewById(R.id.g8);
	}


	/**
	 * Grid adapter over the category's picture list. A null list counts as empty.
	 */
	private class PicAdapter extends BaseAdapter {

		private List<PicEntity> pics;

		public PicAdapter(List<PicEntity> pics) {
			this.pics = pics;
		}

		public void setPics(List<PicEntity> pics) {
			this.pics = pics;
		}

		public int getCount() {
			return pics != null ? pics.size() : 0;
		}

		/**
		 * Returns null for a position past the end or for a null list, instead of throwing.
		 */
		public Object getItem(int position) {
			if (pics != null && pics.size() > position) return pics.get(position);
			return null;
		}

		public long getItemId(int position) {
			// The position doubles as the item id, so ids follow list order rather than the
			// picture.
			return position;
		}

		@Override
		public View getView(final int position, View view, ViewGroup parent) {
			// A cell is built in code only when no recycled view arrives. It holds a square
			// SimpleDraweeView of itemWidth, centred at the top, and a single-line grey caption
			// 10dp below it. Both are kept in a ViewHolder tag for later binds.
			if (view == null) {
				RelativeLayout rlRoot = new RelativeLayout(BabelCategoryView.this.getContext());
				view = rlRoot;
				ImageView img1 = new SimpleDraweeView(BabelCategoryView.this.context);
				RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(itemWidth,
						itemWidth);
				img1.setLayoutParams(layoutParams1);
				img1.setId(com.weltetia.common.R.id.img_1);
				RelativeLayout.LayoutParams rel_img1_params = (RelativeLayout.LayoutParams) img1.getLayoutParams();
				rel_img1_params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
				rlRoot.addView(img1);
				TextView txt1 = new TextView(BabelCategoryView.this.context);
				RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				layoutParams2.addRule(RelativeLayout.BELOW, img1.getId());
				layoutParams2.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
				layoutParams2.topMargin = DPIUtil.dip2px(10);
				txt1.setId(com.weltetia.common.R.id.txt_1);
				txt1.setLayoutParams(layoutParams2);
				txt1.setIncludeFontPadding(false);
				txt1.setGravity(Gravity.CENTER);
				txt1.setTextColor(0xFF666666);
				txt1.setSingleLine();
				rlRoot.addView(txt1);
				ViewHolder viewHolder = new ViewHolder();
				viewHolder.image = (ImageView) view.findViewById(com.weltetia.common.R.id.img_1);
				viewHolder.title = (TextView) view.findViewById(com.weltetia.common.R.id.txt_1);
				view.setTag(viewHolder);
			}
			ViewHolder holder = (ViewHolder) view.getTag();
			if (position < pics.size()) {
				final PicEntity pic = pics.get(position);
				if (pic != null) {
					// Every bind posts the picture's exposure event, so a recycled or redrawn cell
					// posts it again.
					EventBus.getDefault().post(new TabEvent("send_expo_srv", category.p_babelId, pic.expoSrv));
					JDImageUtils.displayImage(pic.pictureUrl, holder.image);

					// An empty name leaves the caption untouched, so a recycled cell keeps the
					// text it showed before.
					if (!TextUtils.isEmpty(pic.name)) {
						final String name = pic.name;
						if (name.length() > 6) {
							holder.title.setText(name.substring(0, 6) + "...");
						} else {
							holder.title.setText(pic.name);
						}
					}
					// Each bind of a non-null picture replaces the cell's listener, so the click
					// follows the picture now shown. Clicks are tracked as Babel_TileSecond, and a
					// null jump does nothing.
					view.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							if (pic.jump == null) { return; }
							JumpUtil.execJump(context, pic.jump, 6);
							trackClick(BabelCategoryView.this, "Babel_TileSecond", pic.jump.getSrv());
						}
					});
				}
			}
			return view;
		}


		class ViewHolder {
			ImageView image;
			TextView title;
		}

	}
}
