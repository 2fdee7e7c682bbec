/*
 * Floor header built in code from a FloorEntity's floorHead, with the layout chosen by styleId.
 * Style "1" shows a full-width picture title and falls back to a centred text title when there is
 * no picture URL. Style "0" shows a text title with an optional small icon and a sub title that
 * may carry an arrow. Any other style hides everything and drops the click listener. Child views
 * are created on first use and only toggled and re-laid-out afterwards, so one instance can be
 * rebound to different floors. Image loads report through listeners built with this view, and
 * clicks go through TitleClickListener with a tracking id per style.
 */
package com.weltetia.global.bundles.babel.view.view.floor;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.weltetia.common.entity.JumpEntity;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.global.bundles.babel.callback.ExtendCallback;
import com.weltetia.global.bundles.babel.feature.R;
import com.weltetia.global.bundles.babel.helper.BabelStyles;
import com.weltetia.global.bundles.babel.helper.TabEvent;
import com.weltetia.global.bundles.babel.model.entity.BabelExtendEntity;
import com.weltetia.global.bundles.babel.model.entity.BabelFloorHeadEntity;
import com.weltetia.global.bundles.babel.model.entity.FloorEntity;
import com.weltetia.global.bundles.babel.model.entity.TitleEntity;
import com.weltetia.jdsdk.utils.DPIUtil;

import de.greenrobot.event.EventBus;

/**
 * Floor header showing either a picture title or a text title with an optional sub title.
 */
public class BabelFloorTitleView extends RelativeLayout implements ExtendCallback {

	private String title;
	private String subTitle;
	/**
	 * Gap between the sub title text and its arrow drawable.
	 */
	protected final int padding = DPIUtil.getWidthByDesignValue720(10);

	SimpleDraweeView titleImage;
	TextView titleText;
	SimpleDraweeView subImage;
	TextView subTitleText;
	TextView singleTitle;
	private RelativeLayout container;
	/**
	 * True only in the text style when floorHead has a subTitle object. It sets the title's max
	 * width on creation and decides whether the sub title is shown.
	 */
	private boolean hasSubTitle;
	private String styleId = "0";
	/**
	 * Sizes scaled from the 720-wide design, computed once when the class loads.
	 */
	private static final int picHeight = DPIUtil.getWidthByDesignValue720(82);
	private static final int iconSize = DPIUtil.getWidthByDesignValue720(42);
	private static final int subImageSize = DPIUtil.getWidthByDesignValue720(42);
	private static final int shortImageWidth = DPIUtil.getWidthByDesignValue720(250);
	private static final int arrowSize = DPIUtil.getWidthByDesignValue720(30);
	private static final int leftMargin = DPIUtil.getWidthByDesignValue720(20);
	private static final int smallMargin = DPIUtil.getWidthByDesignValue720(10);
	/**
	 * Holds floorHead's position code. Along with subPosition and subTitlePosition, it picks the
	 * alignment below, and values other than "0" or "1" fall into each check's else branch.
	 */
	private String position = "0";
	String subPosition = "0";
	private String subTitlePosition = "0";
	/**
	 * Despite its name, this holds the measured pixel width of the title text, which is used to
	 * cap the sub title's width.
	 */
	private float subTitleWidth = 0;
	/**
	 * Reused for every width measurement instead of allocating a Paint per load.
	 */
	private Paint paint = new Paint();


	@Override
	public void onExtendLoaded(@NonNull BabelExtendEntity data) {
		FloorEntity floorEntity = (FloorEntity) data;

		// A floor without a head returns before any change, so the view keeps whatever the
		// previous load set.
		if (floorEntity == null || floorEntity.floorHead == null) {
			return;
		}

		EventBus.getDefault().post(new TabEvent("send_expo_srv", floorEntity.p_babelId, floorEntity.floorHead.expoSrv));
		this.styleId = floorEntity.floorHead.styleId;
		this.position = floorEntity.floorHead.position;
		this.subPosition = floorEntity.floorHead.subPosition;

		// Missing names become empty strings. When subTitle is absent, the previous subTitle and
		// subTitlePosition stay as they were.
		this.title = TextUtils.isEmpty(floorEntity.floorHead.name) ? "" : floorEntity.floorHead.name;
		if (floorEntity.floorHead.subTitle != null) {
			this.subTitlePosition = floorEntity.floorHead.subTitle.position;
			this.subTitle = TextUtils.isEmpty(floorEntity.floorHead.subTitle.name) ? "" : floorEntity.floorHead.subTitle.name;

		}

		// The head's background colour falls back to white when BabelStyles cannot parse it.
		setBackgroundColor(BabelStyles.parseColorOrDefault(floorEntity.floorHead.backgroundColor, Color.WHITE));

		// 图片
		if ("1".equals(styleId)) {
			setPadding(0, 0, 0, 0);
			if (titleImage == null) {
				titleImage = new SimpleDraweeView(getContext());
				titleImage.setScaleType(ImageView.ScaleType.FIT_XY);
				titleImage.setId(R.id.cy);
				addView(titleImage);
			} else {
				titleImage.setVisibility(View.VISIBLE);
			}
			final JumpEntity jump = floorEntity.floorHead.jump;
			if (jump != null) {
				// Picture-title clicks are tracked as Babel_PictureTitle. Without a jump, any
				// earlier listener is removed so a reused view does not keep the old floor's
				// target.
				setOnClickListener(new TitleClickListener(this, jump, "Babel_PictureTitle", floorEntity));
			} else {
				setOnClickListener(null);
			}

			RelativeLayout.LayoutParams rel_titleIconImg_params = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, picHeight);
			// Position "0" centres the picture. Any other value pins it to the left edge,
			// vertically centred.
			if ("0".equals(position)) {
				rel_titleIconImg_params.addRule(RelativeLayout.CENTER_IN_PARENT);
			} else {
				rel_titleIconImg_params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				rel_titleIconImg_params.addRule(RelativeLayout.CENTER_VERTICAL);
			}
			titleImage.setLayoutParams(rel_titleIconImg_params);

			String pictureUrl = floorEntity.floorHead.pictureUrl;
			if (!TextUtils.isEmpty(pictureUrl)) {
				// The picture loads asynchronously, and FloorTitleImageListener receives this
				// view.
				JDImageUtils.displayImage(pictureUrl, titleImage, null, false, new FloorTitleImageListener(this), null);
			} else {
				// With no picture URL, the image is hidden and the name is shown as a centred
				// single title instead.
				titleImage.setVisibility(GONE);
				updateSingleTitle();
			}
			// Views left over from an earlier text-style load are hidden.
			if (container != null) {
				container.setVisibility(View.GONE);
			}
			if (titleText != null) {
				titleText.setVisibility(View.GONE);
			}
			if (subImage != null) {
				subImage.setVisibility(View.GONE);
			}
			if (subTitleText != null) {
				subTitleText.setVisibility(GONE);
			}
		} else if ("0".equals(styleId)) {
			// 文字
			setPadding(0, 0, 0, 0);
			// Inside this branch the styleId check always holds, so hasSubTitle depends only on
			// subTitle being present.
			hasSubTitle = "0".equals(styleId) && floorEntity.floorHead.subTitle != null;//style为1时、不展示副标题
			if (container == null) {
				container = new RelativeLayout(getContext());
				container.setId(R.id.cx);
				addView(container);
			} else {
				container.setVisibility(View.VISIBLE);
			}
			if (titleText == null) {
				titleText = new TextView(getContext());
				container.addView(titleText);
				titleText.setIncludeFontPadding(false);
				titleText.setId(R.id.cy);
				titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
				titleText.setMaxLines(1);
				titleText.setEllipsize(TextUtils.TruncateAt.END);
				// The max width is set only when titleText is first created. Its value depends on
				// that first load: half the scaled 720 width with a sub title, the full width
				// without one.
				if (hasSubTitle) {
					titleText.setMaxWidth(DPIUtil.getWidthByDesignValue720(720) / 2);
				} else {
					titleText.setMaxWidth(DPIUtil.getWidthByDesignValue720(720));
				}
			} else {
				titleText.setVisibility(View.VISIBLE);
			}
			if (subImage == null) {
				subImage = new SimpleDraweeView(getContext());
				subImage.setScaleType(ImageView.ScaleType.FIT_XY);
				subImage.setId(R.id.cw);
				container.addView(subImage);
			} else {
				subImage.setVisibility(View.VISIBLE);
			}
			if (singleTitle != null) {
				singleTitle.setVisibility(View.GONE);
			}
			JumpEntity titleJump = floorEntity.floorHead.jump;
			if (titleJump != null) {
				setOnClickListener(new TitleClickListener(this, titleJump, "Babel_CharacterTitle", floorEntity));
			} else {
				setOnClickListener(null);
			}


			final RelativeLayout.LayoutParams rel_titleText_params = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// The container is the icon height plus 10 design units tall.
			int containerHeight = iconSize + DPIUtil.getWidthByDesignValue720(10);
			final RelativeLayout.LayoutParams rel_titleIconLayout_params = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, containerHeight);
			// Position "1" pins the container left. Any other value centres it with a left margin.
			if ("1".equals(position)) {
				rel_titleIconLayout_params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			} else {
				rel_titleIconLayout_params.addRule(RelativeLayout.CENTER_IN_PARENT);
				rel_titleIconLayout_params.setMargins(leftMargin, 0, 0, 0);
			}
			rel_titleIconLayout_params.addRule(RelativeLayout.CENTER_VERTICAL);

			final RelativeLayout.LayoutParams rel_titleIconImg_params;
			// subPosition "0" puts a small square icon before the title text. Any other value
			// hides the text and shows the icon as a centred 250x42 banner.
			if ("0".equals(subPosition)) {
				titleText.setVisibility(View.VISIBLE);

				rel_titleIconImg_params = new RelativeLayout.LayoutParams(subImageSize,
						subImageSize);
				rel_titleText_params.addRule(RelativeLayout.RIGHT_OF, subImage.getId());
				rel_titleIconImg_params.addRule(RelativeLayout.CENTER_VERTICAL);
				rel_titleIconImg_params.setMargins(leftMargin, 0, smallMargin, 0);
			} else {
				titleText.setVisibility(View.GONE);
				rel_titleIconImg_params = new RelativeLayout.LayoutParams(
						shortImageWidth, iconSize);
				rel_titleText_params.addRule(RelativeLayout.CENTER_IN_PARENT);
				rel_titleIconImg_params.addRule(RelativeLayout.CENTER_IN_PARENT);
			}
			subImage.setLayoutParams(rel_titleIconImg_params);

			// The title sits on the container's bottom edge, level with the icon's lower part.
			rel_titleText_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			titleText.setLayoutParams(rel_titleText_params);
			titleText.setGravity(Gravity.BOTTOM | Gravity.LEFT);//设置titletext为下居左
			container.setLayoutParams(rel_titleIconLayout_params);

			titleText.setTextColor(BabelStyles.parseColorOrDefault(floorEntity.floorHead.color, Color.BLACK));
			titleText.setText(title);

			// With no subUrl, the icon is hidden and alignTitleLeft runs. That makes the title
			// visible even when the subPosition branch hid it.
			if (subImage != null && !TextUtils.isEmpty(floorEntity.floorHead.subUrl)) {
				JDImageUtils.displayImage(floorEntity.floorHead.subUrl, subImage, null, false, new TitleImageListener(this), null);
			} else {
				if (subImage != null) {
					subImage.setVisibility(View.GONE);
				}
				alignTitleLeft();
			}
			if (titleImage != null) {
				titleImage.setVisibility(GONE);
			}
			if (hasSubTitle) {
				LayoutParams rel_subTitle_params = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, arrowSize + DPIUtil.getWidthByDesignValue720(4));
				if (subTitleText == null) {
					subTitleText = new TextView(getContext());
					subTitleText.setId(R.id.cz);
					addView(subTitleText);
					subTitleText.setIncludeFontPadding(false);
					subTitleText.setMaxLines(1);
					subTitleText.setEllipsize(TextUtils.TruncateAt.END);
					subTitleText.setTextColor(0x7F000000);
					subTitleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
				} else {
					subTitleText.setVisibility(View.VISIBLE);
				}

				// The sub title sits right of the container and shares its bottom edge.
				rel_subTitle_params.addRule(RelativeLayout.ALIGN_BOTTOM, container.getId());
				rel_subTitle_params.addRule(RelativeLayout.RIGHT_OF, container.getId());
				if ("0".equals(subTitlePosition)) {
					if ("0".equals(position)) {
						// For a centred title with an icon, the cap is half the width minus half
						// of title plus icon minus two margins. For example, with width 720, title
						// 200, icon 42 and margin 20, the cap is 360 - 121 - 40 = 199.
						if ("0".equals(subPosition) && !TextUtils.isEmpty(title)) {
							paint.setTextSize(titleText.getTextSize());
							subTitleWidth = paint.measureText(title);
							subTitleText.setMaxWidth(DPIUtil.getWidthByDesignValue720(720) / 2 - (int) (subTitleWidth + subImageSize) / 2 - leftMargin * 2);
						} else {
							// Without a measurable title, the cap is half of width minus banner
							// minus two margins. For example, (720 - 250) >> 1 = 235, minus 40
							// gives 195.
							subTitleText.setMaxWidth(((DPIUtil.getWidthByDesignValue720(720) - shortImageWidth) >> 1) - (leftMargin << 1));
						}
					}
					subTitleText.setGravity(Gravity.BOTTOM);
				} else if ("1".equals(subTitlePosition)) {
					rel_subTitle_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					subTitleText.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
				} else {
					subTitleText.setVisibility(GONE);
				}
				rel_subTitle_params.setMargins(smallMargin, 0, leftMargin, 0);
				rel_subTitle_params.addRule(RelativeLayout.CENTER_VERTICAL);
				subTitleText.setLayoutParams(rel_subTitle_params);
				subTitleText.setText(subTitle);
				// The arrow shows only when the jump has non-empty params and the sub title is not
				// empty. It is sized as an arrowSize square with padding before it.
				if (floorEntity.floorHead.jump != null && !TextUtils.isEmpty(floorEntity.floorHead.jump.params) && !TextUtils.isEmpty(subTitle)) {
					Drawable rightDrawable = getResources().getDrawable(R.drawable.bn);
					rightDrawable.setBounds(0, 0, arrowSize, arrowSize);
					subTitleText.setCompoundDrawables(null, null, rightDrawable, null);
					subTitleText.setCompoundDrawablePadding(padding);
				} else {
					// Clearing the drawables keeps a reused view from showing an arrow from an
					// earlier floor.
					subTitleText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
				}
			} else if (subTitleText != null) {
				subTitleText.setVisibility(View.GONE);
			}
		} else {
			// Any other style hides the title image, the title text, the icon, the sub title, the
			// single title and the container, and drops the title's click listener.
			if (titleImage != null) {
				titleImage.setVisibility(GONE);
			}
			if (titleText != null) {
				titleText.setVisibility(View.GONE);
			}
			if (subImage != null) {
				subImage.setVisibility(View.GONE);
			}
			if (subTitleText != null) {
				subTitleText.setVisibility(View.GONE);
			}
			if (singleTitle != null) {
				singleTitle.setVisibility(View.GONE);
			}
			if (container != null) {
				container.setVisibility(View.GONE);
			}
			setOnClickListener(null);
		}
	}

	@Override
	public void onExtendError(String error) {
		// On error the header takes a fixed picture height. This assumes the parent accepts
		// RecyclerView.LayoutParams.
		setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, picHeight));
	}

	public BabelFloorTitleView(Context context) {
		super(context, null, 0);
	}

	public BabelFloorTitleView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BabelFloorTitleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 单张图片、update title
	 */
	final void updateSingleTitle() {
		// Creates a centred text title on first use, capped at the banner width. In this file it
		// runs when the picture style has no URL.
		if (singleTitle == null) {
			singleTitle = new TextView(getContext());
			addView(singleTitle);
			singleTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		} else {
			singleTitle.setVisibility(View.VISIBLE);
		}
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		singleTitle.setLayoutParams(layoutParams);
		singleTitle.setMaxWidth(shortImageWidth);
		singleTitle.setText(title);
	}

	/**
	 * Shows the title text and hides the icon, then pins the title left and adds a left margin
	 * only for position "1". It reuses titleText's existing params, so those must already be
	 * RelativeLayout.LayoutParams, as onExtendLoaded sets before calling it.
	 */
	public  void alignTitleLeft() {
		if (titleText != null) {
			titleText.setVisibility(View.VISIBLE);
		}
		if (subImage != null) {
			subImage.setVisibility(View.GONE);
		}

		if (titleText != null) {
			final RelativeLayout.LayoutParams rel_titleIconLayout_params = (RelativeLayout.LayoutParams) titleText.getLayoutParams();
			rel_titleIconLayout_params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			if ("1".equals(position)) {
				rel_titleIconLayout_params.setMargins(leftMargin, 0, 0, 0);
			}
			titleText.setLayoutParams(rel_titleIconLayout_params);
		}
	}
}
