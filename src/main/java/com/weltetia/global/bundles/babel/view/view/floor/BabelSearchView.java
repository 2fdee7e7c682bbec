/*
 * Renders a search-bar floor. onExtendError inflates the layout and caches the hint, icon,
 * entrance and search-box views in fields, and onExtendLoaded then fills them from the floor's
 * SearchEntity. onExtendLoaded reads those fields, so onExtendError must run first on the same
 * instance. Loading posts an exposure event on the default EventBus, shows or hides the entrance
 * box, adjusts the search box's right margin, sets the hint and attaches click listeners built
 * from the entity.
 */
package com.weltetia.global.bundles.babel.view.view.floor;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.facebook.drawee.view.SimpleDraweeView;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.global.bundles.babel.helper.TabEvent;
import com.weltetia.global.bundles.babel.callback.ExtendCallback;
import com.weltetia.global.bundles.babel.feature.R;
import com.weltetia.global.bundles.babel.model.entity.BabelExtendEntity;
import com.weltetia.global.bundles.babel.model.entity.FloorEntity;
import com.weltetia.global.bundles.babel.model.entity.SearchEntity;
import com.weltetia.jdsdk.utils.DPIUtil;

import de.greenrobot.event.EventBus;

public class BabelSearchView extends LinearLayout implements ExtendCallback {
	public BabelSearchView(Context context) {
		super(context);
	}

	public BabelSearchView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public static final int ZERO = 0;
	private TextView hintView;
	private SimpleDraweeView iconView;
	private SimpleDraweeView entranceIconView;
	private RelativeLayout entranceLayout;
	private RelativeLayout searchLayout;
	/**
	 * 初始化搜索框数据
	 * 
	 */
	@Override public void onExtendLoaded(@NonNull BabelExtendEntity entity) {
		// The cast throws ClassCastException for any other BabelExtendEntity, and searchObject
		// must be non-null because its fields are read without a check.
		FloorEntity floorEntity = (FloorEntity) entity;
		SearchEntity searchEntity = floorEntity.searchObject;


		EventBus.getDefault().post(new TabEvent("send_expo_srv", floorEntity.p_babelId, searchEntity.expoSrv));  //搜索发送曝光srv
		JDImageUtils.displayImage(searchEntity.iconUrl, iconView);//搜索图标
		//判断顶箱图标是否显示
		if(searchEntity.iconEntrance!=null){
			entranceLayout.setVisibility(VISIBLE);
			// With the entrance box shown, the search box loses its right margin; without it, a
			// 15dp right margin is set. Either way the margins are changed on the existing params
			// object.
			LinearLayout.LayoutParams layoutParams = (LayoutParams) searchLayout.getLayoutParams();
			layoutParams.setMargins(0,0,0,0);
			JDImageUtils.displayImage(searchEntity.iconEntrance.iconUrl, entranceIconView);
		}else{
			entranceLayout.setVisibility(GONE);
			LinearLayout.LayoutParams layoutParams = (LayoutParams) searchLayout.getLayoutParams();
			layoutParams.setMargins(0,0, DPIUtil.dip2px(15f),0);
		}
		//判断热词是否有定义，没有定义则用默认
		if (!TextUtils.isEmpty(searchEntity.searchContext)) {
			hintView.setHint(searchEntity.searchContext);
		} else {
			hintView.setHint(R.string.be);
		}
		// The search icon gets a listener only when a jump target exists; otherwise no listener is
		// set here.
		if (searchEntity.jump!=null) {
			iconView.setOnClickListener(new SearchCategoryClickListener(this, searchEntity,floorEntity));
		}
		// This test follows the iconEntrance check above, so the entrance listener is attached
		// only when iconEntrance is non-null.
		if (entranceLayout.getVisibility()==VISIBLE) {//图标跳转
			entranceIconView.setOnClickListener(new CategoryClickListener(this, searchEntity,floorEntity));
		}

		searchLayout.setOnClickListener(new SearchClickListener(this, floorEntity,searchEntity));//搜索框跳转
	}

	/**
	 * 初始化view
	 * @param style seachContainerStyle
	 */
	@Override public void onExtendError(String style) {
		// Despite the callback name, this is the setup step: it inflates the layout into this view
		// and caches the children that onExtendLoaded uses.
		ImageUtil.inflate(getContext().getApplicationContext(), R.layout.b4, this);
		hintView = (TextView) findViewById(R.id.gp);//输入框
		iconView = (SimpleDraweeView) findViewById(R.id.gi);//搜索按钮
		entranceIconView = (SimpleDraweeView) findViewById(R.id.gk);//顶箱入口
		entranceLayout = (RelativeLayout) findViewById(R.id.go);//顶箱
		searchLayout = (RelativeLayout) findViewById(R.id.gf);//搜索输入框
		LinearLayout searchContainer = (LinearLayout) findViewById(R.id.gg);//搜索容器父类
		SimpleDraweeView bgIcon = (SimpleDraweeView) findViewById(R.id.gh);//搜索背景
	}


}
