/*
 * Shows a floor's shops as a seemingly endless horizontal carousel of cards. onExtendError
 * inflates the layout and wires a ViewPager with a scaling page transformer, a page counter and
 * ShopPagerAdapter. onExtendLoaded, which must come after it, swaps in the floor's shop list, sets
 * the background and the total count, and asks the adapter to rebuild. The adapter reports a huge
 * page count and maps each page to a shop by modulo, binding each card's pictures, logo, texts and
 * badges according to the shop's template flags, posting exposure events and handling clicks
 * through JumpUtil. shopList is shared by the outer view, the page listener and the adapter.
 */
package com.weltetia.global.bundles.babel.view.view.floor;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.weltetia.app.util.image.assist.JDFailReason;
import com.weltetia.app.util.image.listener.JDSimpleImageLoadingListener;
import com.weltetia.common.jump.JumpUtil;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.corelib.utils.Log;
import com.weltetia.global.bundles.babel.common.utils.PresaleUtils;
import com.weltetia.global.bundles.babel.common.utils.TrackUtil2;
import com.weltetia.global.bundles.babel.helper.BabelStyles;
import com.weltetia.global.bundles.babel.helper.TabEvent;
import com.weltetia.global.bundles.babel.callback.ExtendCallback;
import com.weltetia.global.bundles.babel.feature.R;
import com.weltetia.global.bundles.babel.model.entity.BabelExtendEntity;
import com.weltetia.global.bundles.babel.model.entity.FloorEntity;
import com.weltetia.global.bundles.babel.model.entity.ShopEntity;
import com.weltetia.global.bundles.babel.model.entity.TplCfgEntity;
import com.weltetia.global.bundles.babel.model.entity.personal.ProductData;
import com.weltetia.jdsdk.utils.DPIUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class BabelShopHorizontalView extends LinearLayout implements ExtendCallback
{
	/**
	 * Replaced as a whole by onExtendLoaded; the adapter and the page listener read it for the
	 * page count, the page index and each card's contents.
	 */
	List<ShopEntity>  shopList=new ArrayList<ShopEntity>();
	private ViewPager viewPager;
	TextView pageIndexView;//页码
	TextView countView;
	ShopPagerAdapter adapter;
	private Context context;
	public BabelShopHorizontalView(Context context) {
		super(context);
		if(Log.D) {Log.d("MMM","BabelShopHorizontalView");}
		this.context=context;
	}

	public BabelShopHorizontalView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
	}

	@Override public void onExtendLoaded(@NonNull BabelExtendEntity entity) {
		FloorEntity floorEntity = (FloorEntity) entity;
		if(Log.D) {Log.d("MMM","BabelShopHorizontalView update");}
		// Background comes from backgroundColor, with 0xfff9f9f9 as the default, and is applied
		// through PresaleUtils together with sameColor.
		PresaleUtils.setViewBackground(floorEntity.sameColor, this, BabelStyles.parseColorOrDefault(floorEntity.backgroundColor, 0xfff9f9f9));
		shopList = floorEntity.shopList;
		// countView holds the total number of shops, while pageIndexView holds the 1-based number
		// of the current one.
		countView.setText(Integer.toString(shopList.size()));
		// Goes through the adapter's override, which sets dataChanged, so the existing pages are
		// discarded and rebound from the new list.
		adapter.notifyDataSetChanged();
	}

	@Override public void onExtendError(String style) {
		if(Log.D) {Log.d("MMM","BabelShopHorizontalView initView style:"+style);}
		ImageUtil.inflate(context.getApplicationContext(), R.layout.be, this);
		viewPager = (ViewPager) findViewById(R.id.c3);
		pageIndexView = (TextView) findViewById(R.id.bz);
		countView = (TextView) findViewById(R.id.c1);

		adapter = new ShopPagerAdapter();
		viewPager.setPageTransformer(true, new PageScaleTransformer(0.6f));
		viewPager.setPageMargin(DPIUtil.dip2px(10f));
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override public void onPageScrollStateChanged(int state) {
				if (state == ViewPager.SCROLL_STATE_IDLE) {
					// Converts the unbounded pager position into a 1-based shop number. Example
					// with 5 shops: item 7 gives (7+1)%5 = 3, which is shop index 2 shown as 3.
					// Item 9 gives 10%5 = 0, which the next line turns into 5. Item 0 is
					// special-cased to 1.
					int index = viewPager.getCurrentItem() == 0 ? 1 : (viewPager.getCurrentItem() + 1) % shopList.size();
					index = index == 0 ? shopList.size() : index;
					pageIndexView.setText(Integer.toString(index));
				}
			}
		});
		viewPager.setAdapter(adapter);
	}

	/**
	 * Scales each page from 1 at the centre down to 0.6 at one page away, pivoting on the edge
	 * that faces the centre. Example: position -0.5 gives scaleFactor 0.5 and scale 0.6 + 0.5 *
	 * 0.4 = 0.8, pivoted at the page's right edge. Beyond one page away, the scale keeps falling
	 * below 0.6.
	 */
	class PageScaleTransformer implements ViewPager.PageTransformer {
		PageScaleTransformer(float mMinAlpha) {
		}

		@Override
		public void transformPage(View page, float position) {
			page.setPivotX(position < 0 ? page.getWidth() : 0);
			page.setPivotY(page.getHeight() >> 1);
			float scaleFactor = position < 0 ? 1 + position : 1 - position;
			float scale = 0.6f + scaleFactor * (1 - 0.6f);
			page.setScaleX(scale);
			page.setScaleY(scale);
		}
	}

	/**
	 * Produces an endless carousel: getCount returns Integer.MAX_VALUE for a non-empty list, and
	 * instantiateItem maps each position to a shop by position % size.
	 */
	private class ShopPagerAdapter extends PagerAdapter {
		/**
		 * Set by notifyDataSetChanged and cleared when the next page is instantiated. While it is
		 * set, getItemPosition returns POSITION_NONE, so the pager destroys and recreates its
		 * current pages instead of keeping the old cards.
		 */
		private boolean dataChanged;
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the view only when the container is a ViewPager, matching the conditional
			// add in instantiateItem.
			if (container instanceof ViewPager) {
				container.removeView((View) object);
			}
		}

		public int getCount() {
			return shopList != null && !shopList.isEmpty() ? Integer.MAX_VALUE : 0;
		}

		@Override
		public int getItemPosition(@NonNull Object object) {
			//需要更新本身
			if (dataChanged) {
				return PagerAdapter.POSITION_NONE;
			} else {
				return super.getItemPosition(object);
			}
		}

		@Override
		public float getPageWidth(int position) {
			// Page width is 310dp as a fraction of DPIUtil.getWidth(). For example, 930px over
			// 1080px is about 0.86, which leaves the neighbouring pages partly visible.
			float width = DPIUtil.dip2px(310f);
			return width / DPIUtil.getWidth();
		}

		public Object instantiateItem(ViewGroup container, int position) {
			final int itemCount = shopList.size();
			final int itemId = position % itemCount;
			ShopViewHolder holder = null;
			// A child already in the container whose id equals itemId is reused together with the
			// holder in its tag. Otherwise a new card is inflated, its price view is hidden, and
			// its holder is stored in the view's tag.
			View itemView = container.findViewById(itemId);
			if (itemView == null) {
				itemView = ImageUtil.inflate(context.getApplicationContext(),
					R.layout.bd, null);
				holder = new ShopViewHolder(itemView);
				holder.priceView.setVisibility(INVISIBLE);
				itemView.setTag(holder);
			} else {
				holder = (ShopViewHolder) itemView.getTag();
			}
			//TODO  是否需要设置自定义Padding。目前统一使用10.5dp
			int p = DPIUtil.dip2px(10.5f);
			holder.contentLayout.setPadding(p, p, p, p);
			if (container instanceof ViewPager) {
				container.addView(itemView);
			}

			//将商品区域宽度设置为父view宽度
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.productLayout.getLayoutParams();
			if (layoutParams!=null) {
				layoutParams.width=ViewGroup.LayoutParams.MATCH_PARENT;//match_parent
				holder.productLayout.setLayoutParams(layoutParams);
			}
			// A null entry leaves the card attached but unbound.
			final ShopEntity shop = shopList.get(itemId);
			if (shop == null) {
				return itemView;
			}
			EventBus.getDefault().post(new TabEvent("send_expo_srv", shop.p_babelId, shop.expoSrv));//商家发送曝光srv
			//店铺配置
			TplCfgEntity tplCfgEntity = shop.p_tplConfig;
			//商品图片
			List<ProductData> products = shop.p_relatedProducts;
			// Shows at most three pictures. They come first from the related products, each of
			// which also posts its own exposure event, and otherwise from hotPics. relatedPics has
			// exactly three slots, so the cap keeps pos in range.
			int picCnt = 3;
			if (products != null && products.size() > 0) {
				picCnt = products.size() > 3 ? 3 : products.size();

				for (int pos = 0; pos < picCnt; pos++) {
					JDImageUtils.displayImage(shop.p_relatedProducts.get(pos).pictureUrl, holder.relatedPics[pos]);
					EventBus.getDefault().post(new TabEvent("send_expo_srv", shop.p_babelId, shop.p_relatedProducts.get(pos).expoSrv));//商品发送曝光srv

				}
			} else {
				List<String> photos = shop.hotPics;
				if (photos != null && photos.size() > 0) {
					picCnt = photos.size() > 3 ? 3 : photos.size();
					for (int pos = 0; pos < picCnt; pos++) {
						JDImageUtils.displayImage(shop.hotPics.get(pos), holder.relatedPics[pos]);
					}
				}
			}
			//商家Logo
			if (!TextUtils.isEmpty(shop.logo)) {
				JDImageUtils.displayImage(shop.logo, holder.logoView);
				holder.logoView.setVisibility(VISIBLE);
			} else {
				holder.logoView.setVisibility(GONE);
			}
			//商家辅图
			if (tplCfgEntity != null && tplCfgEntity.showAuxPic == 1 && !TextUtils.isEmpty(shop.auxPic)) {
				JDImageUtils.displayImage(shop.auxPic, holder.auxPicView, null, false, new JDSimpleImageLoadingListener() {
					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						view.setVisibility(View.VISIBLE);
					}

					@Override
					public void onLoadingFailed(String imageUri, View view, JDFailReason failReason) {
						view.setVisibility(View.GONE);
					}
				}, null);
			} else {
				holder.auxPicView.setVisibility(GONE);
			}
			//商店优惠标
			if (tplCfgEntity != null && tplCfgEntity.showCps == 1 && shop.coupon == 1) {
				holder.cpsView.setVisibility(View.VISIBLE);
			} else {
				holder.cpsView.setVisibility(View.GONE);
			}
			//商家名称
			if (!TextUtils.isEmpty(shop.name)) {
				holder.nameView.setText(shop.name);
				holder.nameView.setVisibility(View.VISIBLE);
			} else {
				holder.nameView.setVisibility(View.GONE);
			}
			//关注数
			if (tplCfgEntity != null && tplCfgEntity.showAttn == 1 && !TextUtils.isEmpty(shop.atten)) {
				holder.attenView.setText(shop.atten);
				holder.attenView.setVisibility(View.VISIBLE);
			} else {
				holder.attenView.setVisibility(GONE);
			}
			//slogan
			if (tplCfgEntity != null && tplCfgEntity.showSlgn == 1 && !TextUtils.isEmpty(shop.slogan)) {
				holder.sloganView.setText(shop.slogan);
				holder.sloganView.setVisibility(View.VISIBLE);
			} else {
				holder.sloganView.setVisibility(GONE);
			}
			//商家标签
			if (tplCfgEntity != null && tplCfgEntity.showLbl == 1 && !TextUtils.isEmpty(shop.label)) {
				// A label wider than 4 units is cut to the longest prefix whose rounded width
				// stays at most 4. The loop stops at the first char that pushes ceil(len) above 4,
				// and the kept prefix ends just before that char. Example: for "ABCDEFGHIJ" the
				// sum reaches 4.5 at index 8, so the label becomes "ABCDEFGH" with width 4. The
				// shortened text is written back into shop.label.
				if (measureDisplayWidth(shop.label) > 4) {
					int index = 0;
					double len = 0;
					for (; index < shop.label.length(); index++) {
						len += shop.label.substring(index, (index + 1)).matches("[\u4E00-\u9FA5]") ? 1.0 :
							0.5;
						if (Math.ceil(len) > 4) {
							break;
						}
					}
					index = index - 1 + 1 > shop.label.length() ? shop.label.length() - 1 : index - 1;
					shop.label = shop.label.substring(0, index + 1);
				}
				holder.labelView.setText(shop.label);
				holder.labelView.setVisibility(View.VISIBLE);
			} else {
				holder.labelView.setVisibility(GONE);
			}
			// The info row is hidden only when the coupon badge, the label and the follower count
			// are all hidden.
			if (holder.cpsView.getVisibility() == GONE && holder.labelView.getVisibility() == GONE && holder.attenView.getVisibility() == GONE) {
				holder.infoLayout.setVisibility(GONE);
			}else{
				holder.infoLayout.setVisibility(VISIBLE);
			}

			//点击事件监听器
			itemView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					if (shop.jump != null) {
						//跳转
						JumpUtil.execJump(context, shop.jump, 3);
						TrackUtil2.trackClickEvent(context,"Babel_Shop",shop.jump.getSrv(),shop.p_activityId,shop.p_pageId);
					}
				}
			});

			// Clearing the flag here ends the rebuild pass started by notifyDataSetChanged, so
			// later getItemPosition calls fall back to the default behaviour.
			if (dataChanged) {
				dataChanged = false;
			}
			return itemView;
		}

		@Override
		public void notifyDataSetChanged() {
			dataChanged = true;
			super.notifyDataSetChanged();
		}
	}

	/**
	 * Holds one card's child views. RecyclerView.ViewHolder serves only as a plain container, and
	 * each instance lives in its card's tag.
	 */
	class ShopViewHolder extends RecyclerView.ViewHolder {
		private SimpleDraweeView logoView;
		private SimpleDraweeView auxPicView;
		private TextView nameView;
		private TextView attenView;
		private SimpleDraweeView cpsView;
		private TextView labelView;
		private TextView sloganView;
		private TextView priceView;
		private SimpleDraweeView[] relatedPics = new SimpleDraweeView[3];
		RelativeLayout contentLayout;
		RelativeLayout productLayout;
		LinearLayout infoLayout;
		public ShopViewHolder(View itemView) {
			super(itemView);
			contentLayout = itemView.findViewById(R.id.c2);
			infoLayout = contentLayout.findViewById(R.id.co);
			//商品图片layout
			productLayout =contentLayout.findViewById(R.id.cv);
			//商店logo
			logoView = (SimpleDraweeView) contentLayout.findViewById(R.id.ct);
			//商店辅图
			auxPicView = (SimpleDraweeView) contentLayout.findViewById(R.id.cp);
			//商店名称
			nameView = (TextView) contentLayout.findViewById(R.id.cu);
			//优惠标
			cpsView = (SimpleDraweeView) contentLayout.findViewById(R.id.cr);
			//关注数
			attenView = (TextView) contentLayout.findViewById(R.id.cn);
			//标签
			labelView = (TextView) contentLayout.findViewById(R.id.cs);
			priceView = (TextView) contentLayout.findViewById(R.id.cq);
			// The price text size is chosen once, from the layout's initial price text: 10dp if
			// that text is wider than 4 units, else 12dp.
			if (measureDisplayWidth(priceView.getText().toString()) > 4) {
				priceView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
			} else {
				priceView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
			}
			// The slogan and the three picture slots are looked up from the whole card rather than
			// from contentLayout.
			sloganView = (TextView) itemView.findViewById(R.id.c0);
			//推荐商品区域三个图片
			relatedPics[0] = (SimpleDraweeView) itemView.findViewById(R.id.bv);
			relatedPics[1] = (SimpleDraweeView) itemView.findViewById(R.id.bw);
			relatedPics[2] = (SimpleDraweeView) itemView.findViewById(R.id.bx);
		}
	}

	// 汉字计1，其他字符计0.5，向上取整
	public double measureDisplayWidth(String str) {
		// Example: "ab中" sums 0.5 + 0.5 + 1 = 2.0, and "abc" sums 1.5, which is returned as 2.0.
		double len = 0;
		for (int index = 0; index < str.length(); index++) {
			len += str.substring(index, (index + 1)).matches("[\u4E00-\u9FA5]") ? 1.0 : 0.5;
		}
		return Math.ceil(len);
	}
}
