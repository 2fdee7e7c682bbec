/*
 * Displays a list of page floors in a RecyclerView, where some floors expand into extra rows such
 * as tabs and product lists. rebuildExtendedFloors stores each floor's first adapter position, and
 * findFloorEntity uses those positions to map any adapter position back to the floor that owns it.
 * The counting, view-type, decoration, header and binding methods all go through that mapping.
 * Every template-and-style id string gets an int view type from ProviderRegistry, and creation and
 * binding are handed to the provider registered for that id in the constructor. Whenever the
 * floors list or an extended count changes, offsets must be rebuilt before notifyDataSetChanged,
 * or positions point at the wrong floor.
 */
package com.weltetia.global.bundles.babel.adapter2;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weltetia.common.BaseActivity;
import com.weltetia.common.video.GlobalVideoManager;
import com.weltetia.global.bundles.babel.common.utils.FloatHoldonTop.FloatHoldonAdapter;
import com.weltetia.global.bundles.babel.common.utils.FloatHoldonTop.FloatHoldonTopNotifier;
import com.weltetia.global.bundles.babel.common.utils.FloatHoldonTop.FloatHoldonTopView;
import com.weltetia.global.bundles.babel.helper.BabelStyles.TabSizes;
import com.weltetia.global.bundles.babel.callback.DecorationDataProvider;
import com.weltetia.global.bundles.babel.callback.Refreshable;
import com.weltetia.global.bundles.babel.model.entity.BabelExtendEntity;
import com.weltetia.global.bundles.babel.model.entity.DecorationData;
import com.weltetia.global.bundles.babel.model.entity.FloorEntity;
import com.weltetia.global.bundles.babel.model.entity.IBabelGroupEntity;
import com.weltetia.global.bundles.babel.model.entity.MultiModuleEntity;
import com.weltetia.global.bundles.babel.model.entity.ProductEntity;
import com.weltetia.global.bundles.babel.model.entity.personal.FloorData;
import com.weltetia.global.bundles.babel.model.entity.personal.UserDataEntity;
import com.weltetia.global.bundles.babel.adapter.BaseFloorAdapter;
import com.weltetia.global.bundles.babel.adapter.ProviderRegistry;
import com.weltetia.global.bundles.babel.floor.AdvertProductDelegate;
import com.weltetia.global.bundles.babel.floor.CategoryFloorDelegate;
import com.weltetia.global.bundles.babel.floor.ExceptionFloorDelegate;
import com.weltetia.global.bundles.babel.floor.FloorCellDelegate;
import com.weltetia.global.bundles.babel.floor.FloorTitleDelegate;
import com.weltetia.global.bundles.babel.floor.GenericFloorDelegate;
import com.weltetia.global.bundles.babel.floor.GridFloorDelegate;
import com.weltetia.global.bundles.babel.floor.ListFloorDelegate;
import com.weltetia.global.bundles.babel.floor.MiaoShaCountDownDelegate;
import com.weltetia.global.bundles.babel.floor.ProductFloorDelegate;
import com.weltetia.global.bundles.babel.floor.RecommendFloorDelegate;
import com.weltetia.global.bundles.babel.floor.SearchDelegate;
import com.weltetia.global.bundles.babel.floor.SecondTabDelegate;
import com.weltetia.global.bundles.babel.floor.ShopDelegate;
import com.weltetia.global.bundles.babel.floor.ShopHorizontalDelegate;
import com.weltetia.global.bundles.babel.floor.SlideFloorDelegate;
import com.weltetia.global.bundles.babel.floor.TypedFloorDelegate;
import com.weltetia.global.bundles.babel.floor.VerticalFloorDelegate;
import com.weltetia.global.bundles.babel.adapter.floor.BannerTypeDelegate;
import com.weltetia.global.bundles.babel.adapter.floor.SlideBannerFloorAdapter;
import com.weltetia.global.bundles.babel.adapter.floor.AdvertTitleFloorAdapter;
import com.weltetia.global.bundles.babel.adapter.floor.BannerFloorAdapter;
import com.weltetia.global.bundles.babel.adapter.floor.CarouselFloorAdapter;
import com.weltetia.global.bundles.babel.adapter.floor.TrendingSearchFloorAdapter;
import com.weltetia.global.bundles.babel.adapter.floor.FloorVideoAdapter;
import com.weltetia.global.bundles.babel.adapter.floor.HorizontalGuideDelegate;
import com.weltetia.global.bundles.babel.adapter.floor.ParamFloorDelegate;
import com.weltetia.global.bundles.babel.adapter.floor.StringFloorDelegate;
import com.weltetia.global.bundles.babel.adapter.floor.HotZoneFloorDelegate;
import com.weltetia.global.bundles.babel.adapter.floor.ScaledSliderFloorDelegate;
import com.weltetia.global.bundles.babel.adapter.floor.SliderFloorDelegate;
import com.weltetia.global.bundles.babel.adapter.floor.HorizontalListFloorDelegate;
import com.weltetia.global.bundles.babel.adapter.floor.AdFloorDelegate;
import com.weltetia.global.bundles.babel.adapter3.BrandFloorAdapter;
import com.weltetia.global.bundles.babel.adapter3.BannerCarouselAdapter;
import com.weltetia.global.bundles.babel.adapter3.ChannelCardCarouselAdapter;
import com.weltetia.global.bundles.babel.adapter3.ChannelCarouselAdapter;
import com.weltetia.global.bundles.babel.adapter3.FloorAdapter;
import com.weltetia.global.bundles.babel.adapter3.ShareBuyCardAdapter;
import com.weltetia.global.bundles.babel.adapter3.ShareBuyListFloorAdapter;
import com.weltetia.global.bundles.babel.adapter3.ShareBuyCartCardAdapter;
import com.weltetia.global.bundles.babel.adapter3.FloorStyleAdapter;
import com.weltetia.global.bundles.babel.adapter3.FloorStyleAdapter2;
import com.weltetia.global.bundles.babel.adapter3.FloorStyleMapAdapter;
import com.weltetia.global.bundles.babel.adapter3.GridProductAdapter;
import com.weltetia.global.bundles.babel.adapter3.ListProductAdapter;
import com.weltetia.global.bundles.babel.adapter3.ProductAdapter;
import com.weltetia.global.bundles.babel.adapter3.ProductAdapter2;
import com.weltetia.global.bundles.babel.adapter3.ProductDoubleAdapter;
import com.weltetia.global.bundles.babel.adapter3.ProductFloorAdapter;
import com.weltetia.global.bundles.babel.adapter3.ProductLayoutAdapter;
import com.weltetia.global.bundles.babel.adapter3.ProductListAdapter;
import com.weltetia.global.bundles.babel.adapter3.ProductSingleAdapter;
import com.weltetia.global.bundles.babel.adapter3.ProductStyleAdapter;
import com.weltetia.global.bundles.babel.adapter3.WaresAdapter;
import com.weltetia.global.bundles.babel.floor.factory.BaseHoldonFloorFactory;
import com.weltetia.global.bundles.babel.floor.factory.GridFloorFactory;
import com.weltetia.global.bundles.babel.floor.factory.ItemFloorAdapter;
import com.weltetia.global.bundles.babel.floor.factory.MiaoShaFloorFactory;
import com.weltetia.global.bundles.babel.floor.factory.PlainFloorFactory;
import com.weltetia.global.bundles.babel.floor.factory.QFloorFactory;
import com.weltetia.global.bundles.babel.holder.SimpleViewHolder;
import com.weltetia.sdk.log.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Serves the FloatHoldonAdapter and DecorationDataProvider queries with the same findFloorEntity
 * mapping used for view types and binding, so headers and decorations follow the same row layout
 * as the items.
 */
public class BabelModuleMultiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements FloatHoldonAdapter, DecorationDataProvider {
    private BaseActivity activity;
    private View footerView;
    private FloatHoldonTopNotifier holdonTopObservable;

    /**
     * Not a RecyclerView view type: it holds the value last passed to setTabPosition (0 until
     * then). getHeaderHeight returns it, and onBindViewHolder copies it onto each provider before
     * binding.
     */
    private int viewType = 0;
    private LayoutInflater inflater;
    /**
     * Sentinel types handled by the switch in onCreateViewHolder before any registry lookup. This
     * one marks rows with no usable template id.
     */
    private final static int TEXT_VIEW_TYPE = 10000001;
    /**
     * Returned only for the last row when footerView is set; that row is backed by footerView
     * itself.
     */
    private final static int LOAD_MORE_ID = 10000002;
    /**
     * Does not decide whether a footer row exists, which depends only on footerView being
     * non-null. It sets the overlap height and limits which hold-on factories observe the
     * notifier.
     */
    private boolean footerEnabled;
    private GlobalVideoManager videoManager;
    /**
     * Turns template-and-style id strings into int view types through findOrAddType, and turns
     * those ints back into the registered provider through getProvider. A single provider object
     * serves every holder of its type.
     */
    protected ProviderRegistry viewHolderRegistry = new ProviderRegistry();
    /**
     * All floors in display order. Its indexes are not adapter positions once any floor is
     * extended.
     */
    private List<FloorEntity> floors;
    /**
     * The extend-list-type floors in the same order as floors. It is null until the first rebuild,
     * and both findFloorEntity and getItemCount fall back to plain indexing while it is null or
     * empty.
     */
    private List<FloorEntity> extendedFloors;
    /**
     * Given to every provider as its callback during binding. A provider that changes a floor's
     * content makes it recompute offsets before the full refresh, so rows after that floor shift
     * correctly.
     */
    private Refreshable floorChangeListener = new Refreshable() {
        @Override
        public void refresh() {
            rebuildExtendedFloors();
            notifyDataSetChanged();
        }
    };

    /**
     * Passing first=true creates a fresh floors list. The registrations below use separate
     * provider instances even for alias keys: for example, "guanggao_lunbo" and "guanggao_lunbo_0"
     * each get a BannerTypeDelegate built with "guanggao_lunbo_0", so both ids render the same
     * way.
     */
    public BabelModuleMultiAdapter(BaseActivity activity, View footerView, List<FloorEntity> floors,
                                   boolean footerEnabled, GlobalVideoManager videoManager) {
        this.activity = activity;
        this.footerView = footerView;
        this.footerEnabled = footerEnabled;
        this.videoManager = videoManager;
        holdonTopObservable = new FloatHoldonTopNotifier();
        updateFloors(floors, true, false);

        viewHolderRegistry.register("ttt_local_exception", new ExceptionFloorDelegate());
        viewHolderRegistry.register("ttt_local_exception_campaign", new ExceptionFloorDelegate());
        viewHolderRegistry.register("jiange", new RecommendFloorDelegate());
        viewHolderRegistry.register("loucengbiaoti", new FloorTitleDelegate());

        viewHolderRegistry.register("guanggao_lunbo", new BannerTypeDelegate(("guanggao_lunbo_0")));

        viewHolderRegistry.register("guanggao_lunbo_0", new BannerTypeDelegate(("guanggao_lunbo_0")));

        viewHolderRegistry.register("guanggao_lunbo_1", new BannerTypeDelegate(("guanggao_lunbo_1")));

        viewHolderRegistry.register("guanggao_banner", new BannerTypeDelegate(("guanggao_banner_0")));

        viewHolderRegistry.register("guanggao_banner_0", new BannerTypeDelegate(("guanggao_banner_0")));

        viewHolderRegistry.register("guanggao_banner_1", new BannerTypeDelegate(("guanggao_banner_1")));

        viewHolderRegistry.register("guanggao_zuhe_0", new ParamFloorDelegate("guanggao_zuhe_0"));
        viewHolderRegistry.register("guanggao_zuhe_1", new ParamFloorDelegate("guanggao_zuhe_1"));
        viewHolderRegistry.register("guanggao_zuhe_2", new ParamFloorDelegate("guanggao_zuhe_2"));
        viewHolderRegistry.register("guanggao_zuhe_3", new ParamFloorDelegate("guanggao_zuhe_3"));
        viewHolderRegistry.register("guanggao_zuhe_4", new ParamFloorDelegate("guanggao_zuhe_4"));
        viewHolderRegistry.register("guanggao_zuhe_5", new ParamFloorDelegate("guanggao_zuhe_5"));
        viewHolderRegistry.register("guanggao_zuhe_6", new ParamFloorDelegate("guanggao_zuhe_6"));

        viewHolderRegistry.register("guanggao_beishu_0", new ParamFloorDelegate("guanggao_beishu_0"));
        viewHolderRegistry.register("guanggao_beishu_1", new ParamFloorDelegate("guanggao_beishu_1"));
        viewHolderRegistry.register("guanggao_beishu_2", new ParamFloorDelegate("guanggao_beishu_2"));

        viewHolderRegistry.register("guanggao_tonglan", new BannerFloorAdapter());

        viewHolderRegistry.register("ttt_local_normal_tab", new QFloorFactory());
        viewHolderRegistry.register("ttt_local_wuxian_tab", new QFloorFactory());
        viewHolderRegistry.register("ttt_local_wuxian_second_tab", new SecondTabDelegate());

        viewHolderRegistry.register("shangpin_putong_0", new GridProductAdapter());
        viewHolderRegistry.register("shangpin_putong_2", new ListProductAdapter());
        viewHolderRegistry.register("shangpin_putong_3", new BrandFloorAdapter());
        viewHolderRegistry.register("shangpin_putong_7", new WaresAdapter());
        viewHolderRegistry.register("shangpin_cuxiao_5", new ProductSingleAdapter());
        viewHolderRegistry.register("shangpin_cuxiao_6", new ProductDoubleAdapter());
        viewHolderRegistry.register("shangpin_wuxianxiala_1-3", new ProductStyleAdapter("shangpin_wuxianxiala_1-3"));
        viewHolderRegistry.register("shangpin_wuxianxiala_1-1", new ProductStyleAdapter("shangpin_wuxianxiala_1-1"));
        viewHolderRegistry.register("shangpin_wuxianxiala_1-2", new ProductStyleAdapter("shangpin_wuxianxiala_1-2"));
        viewHolderRegistry.register("shangpin_recommend", new ProductFloorAdapter());
        viewHolderRegistry.register("category_1", new CategoryFloorDelegate());
        viewHolderRegistry.register("quickentry_4", new TypedFloorDelegate("quickentry_4"));
        viewHolderRegistry.register("quickentry_5", new TypedFloorDelegate("quickentry_5"));
        viewHolderRegistry.register("searchelement", new SearchDelegate());

        viewHolderRegistry.register("hotzone", new HotZoneFloorDelegate());

        viewHolderRegistry.register("waretheme_0", new StringFloorDelegate("waretheme_0"));
        viewHolderRegistry.register("waretheme_1", new StringFloorDelegate("waretheme_1"));
        viewHolderRegistry.register("waretheme_2", new StringFloorDelegate("waretheme_2"));
        viewHolderRegistry.register("waretheme_3", new HorizontalGuideDelegate());
        viewHolderRegistry.register("waretheme_4", new HorizontalGuideDelegate());
        viewHolderRegistry.register("articletheme_0", new GenericFloorDelegate("articletheme_0"));
        viewHolderRegistry.register("articletheme_1", new GenericFloorDelegate("articletheme_1"));

        viewHolderRegistry.register("coupon_yijianlingqu_1", new SlideFloorDelegate());
        viewHolderRegistry.register("coupon_yijianlingqu_2", new SlideFloorDelegate());
        viewHolderRegistry.register("coupon_yijianlingqu_3", new SlideFloorDelegate());
        viewHolderRegistry.register("coupon_new_1", new SlideFloorDelegate());
        viewHolderRegistry.register("coupon_new_2", new SlideFloorDelegate());
        viewHolderRegistry.register("coupon_new_3", new SlideFloorDelegate());
        viewHolderRegistry.register("coupon_new_4", new GridFloorDelegate());

        viewHolderRegistry.register("ttt_local_shangpin_miaosha_tab", new MiaoShaFloorFactory());
        viewHolderRegistry.register("ttt_local_shangpin_miaosha_countdown", new MiaoShaCountDownDelegate());
        viewHolderRegistry.register("shangpin_miaosha_10", new ProductAdapter());
        viewHolderRegistry.register("shangpin_miaosha_11", new ProductLayoutAdapter());
        viewHolderRegistry.register("shangpin_miaosha_12", new FloorStyleAdapter());
        viewHolderRegistry.register("shangpin_miaosha_12_A", new FloorStyleAdapter("A"));
        viewHolderRegistry.register("shangpin_miaosha_12_B", new FloorStyleAdapter("B"));
        viewHolderRegistry.register("advertsliding_1", new ScaledSliderFloorDelegate());

        viewHolderRegistry.register("advertsliding_2", new SliderFloorDelegate());
        viewHolderRegistry.register("advertsliding_3", new HorizontalListFloorDelegate());
        viewHolderRegistry.register("advertsliding_4", new SlideBannerFloorAdapter());
        viewHolderRegistry.register("advertsliding_title_2", new AdvertTitleFloorAdapter());
        viewHolderRegistry.register("preSaleProduct_0", new ProductAdapter2());
        viewHolderRegistry.register("preSaleProduct_1", new FloorAdapter());
        viewHolderRegistry.register("preSaleProduct_2", new ProductListAdapter());
        viewHolderRegistry.register("countDown", new ListFloorDelegate());
        viewHolderRegistry.register("gonggao", new ProductFloorDelegate());

        viewHolderRegistry.register("shopping_guide_0", new ShopDelegate("shopping_guide_0"));
        viewHolderRegistry.register("shopping_guide_1", new ShopDelegate("shopping_guide_1"));
        viewHolderRegistry.register("shopping_guide_2", new ShopDelegate("shopping_guide_2"));
        viewHolderRegistry.register("shopping_guide_3", new ShopHorizontalDelegate());
        viewHolderRegistry.register("shopping_guide_4", new ShopDelegate("shopping_guide_4"));

        viewHolderRegistry.register("ttt_local_multiModule_tab", new PlainFloorFactory());
        viewHolderRegistry.register("anchor_nav", new GridFloorFactory());
        viewHolderRegistry.register("product_banner_0", new ChannelCardCarouselAdapter());
        viewHolderRegistry.register("product_banner_1", new ChannelCarouselAdapter());
        viewHolderRegistry.register("product_banner_2", new BannerCarouselAdapter());
        viewHolderRegistry.register("multiModuleSideslipTab", new ItemFloorAdapter());

        viewHolderRegistry.register("advertProduct_theme_2", new AdvertProductDelegate("advertProduct_theme_2"));
        viewHolderRegistry.register("shangpin_pingou", new ShareBuyCardAdapter());

        viewHolderRegistry.register("shangpin_pingou_1", new ShareBuyCardAdapter());

        viewHolderRegistry.register("shangpin_pingou_0", new ShareBuyCartCardAdapter());
        viewHolderRegistry.register("shangpin_pingou_2", new ShareBuyListFloorAdapter());
        viewHolderRegistry.register("information", new AdFloorDelegate());
        viewHolderRegistry.register("information_0", new AdFloorDelegate());
        // Video providers keep the manager passed here. A later setVideoManager call changes only
        // what onBindViewHolder copies onto each floor, not these instances.
        viewHolderRegistry.register("guanggao_video", new FloorVideoAdapter(videoManager));
        viewHolderRegistry.register("guanggao_video_0", new FloorVideoAdapter(videoManager));
        viewHolderRegistry.register("guanggao_treasurebox", new CarouselFloorAdapter());
        viewHolderRegistry.register("guanggao_treasurebox_0", new CarouselFloorAdapter());
        viewHolderRegistry.register("guanggao_treasurebox_1", new CarouselFloorAdapter());
        viewHolderRegistry.register("guanggao_trendingsearch", new TrendingSearchFloorAdapter());
        viewHolderRegistry.register("guanggao_trendingsearch_0", new TrendingSearchFloorAdapter());
        viewHolderRegistry.register("shangpin_gexinghua", new FloorStyleMapAdapter("shangpin_gexinghua_1"));
        viewHolderRegistry.register("shangpin_gexinghua_1", new FloorStyleMapAdapter("shangpin_gexinghua_1"));
        viewHolderRegistry.register("shangpin_gexinghua_2", new FloorStyleMapAdapter("shangpin_gexinghua_2"));
        viewHolderRegistry.register("shangpin_gexinghua_3", new FloorStyleMapAdapter("shangpin_gexinghua_3"));
        viewHolderRegistry.register("shangpin_gexinghua_4", new FloorStyleMapAdapter("shangpin_gexinghua_4"));
        viewHolderRegistry.register("shangpin_gexinghua_5", new FloorStyleMapAdapter("shangpin_gexinghua_5"));

        viewHolderRegistry.register("shangpin_bigdacugexinghua", new FloorStyleAdapter2("shangpin_bigdacugexinghua_0"));
        viewHolderRegistry.register("shangpin_bigdacugexinghua_0", new FloorStyleAdapter2("shangpin_bigdacugexinghua_0"));
        viewHolderRegistry.register("shangpin_smalldacugexinghua", new FloorStyleAdapter2("shangpin_smalldacugexinghua_0"));
        viewHolderRegistry.register("shangpin_smalldacugexinghua_0", new FloorStyleAdapter2("shangpin_smalldacugexinghua_0"));

        viewHolderRegistry.register("channel_rss", new VerticalFloorDelegate());
        viewHolderRegistry.register("activity_recommend", new FloorCellDelegate());
    }

    // Recomputes each floor's first adapter position, counting the extra rows of extended floors.
    private void rebuildExtendedFloors() {
        // Floor i starts at i plus the extra rows of the extended floors before it. For an
        // extended floor, the start also skips its tab and second-tab rows. Example: A is plain; B
        // is extended, has a tab and getNewExtendedCount returns 5; C is plain. A gets 0, B gets
        // 1+0+1 = 2, and C gets 2+5 = 7.
        extendedFloors = new ArrayList<>();
        int extraShowingCount = 0;
        int size = floors.size();
        for (int i = 0; i < size; i++) {
            if (floors.get(i).p_isExtendListType) {
                int position = i + extraShowingCount + (floors.get(i).p_hasTab ? 1 : 0) + (floors.get(i).p_hasSecondTab ? 1 : 0);
                floors.get(i).p_firstProductPosition = position;
                extendedFloors.add(floors.get(i));
                extraShowingCount += floors.get(i).getNewExtendedCount();
            } else {
                floors.get(i).p_firstProductPosition = i + extraShowingCount;
            }
        }
    }

    // Maps an adapter position to the floor that owns it.
    private FloorEntity findFloorEntity(int position) {
        // Returns null for positions outside every floor, such as the footer row, so callers must
        // check for null.
        FloorEntity floorEntity = null;
        // With no extended floors, each floor is exactly one row and the position indexes floors
        // directly.
        if (extendedFloors == null || extendedFloors.isEmpty()) {
            if (position < floors.size()) {
                floorEntity = floors.get(position);
            }
        } else {
            // Walks the extended floors in order. Each one owns positions from its tab rows
            // through p_firstProductPosition + p_size - 1, and the extra rows of earlier ones are
            // subtracted to reach a plain floor's index. Example with B above, where p_size and
            // getExtendedCount are both 5: B owns 1..6; position 0 breaks early and gives A;
            // position 7 adds 5 and gives realPosition 2, which is C.
            int extraShowingCount = 0;
            for (int i = 0, max = extendedFloors.size(); i < max; i++) {
                int parent_start = extendedFloors.get(i).p_firstProductPosition - ((extendedFloors.get(i).p_hasTab) ? 1 : 0) - ((extendedFloors.get(i).p_hasSecondTab) ? 1 : 0);
                int parent_end = extendedFloors.get(i).p_firstProductPosition + extendedFloors.get(i).p_size - 1;
                // Extended floors are sorted by position, so once the position comes before this
                // floor's start, no later one can contain it.
                if (position < parent_start) {
                    break;
                } else if (position >= parent_start && position <= parent_end) {
                    floorEntity = extendedFloors.get(i);
                    break;
                }
                extraShowingCount += extendedFloors.get(i).getExtendedCount();
            }
            if (floorEntity == null) {
                // Positions past the last floor, such as the footer row, fail the range check and
                // stay null.
                int realPosition = position - extraShowingCount;
                if (realPosition >= 0 && realPosition < floors.size()) {
                    floorEntity = floors.get(realPosition);
                }
            }
        }
        return floorEntity;
    }

    /**
     * Rows of one floor share that floor's p_localFloorNum as their header key. Rows without an
     * owning floor report -1.
     */
    @Override
    public int getHeaderPosition(int position) {
        FloorEntity floorEntity = findFloorEntity(position);
        if (floorEntity != null) {
            return floorEntity.p_localFloorNum;
        }
        return -1;
    }

    @Override
    public FloatHoldonTopNotifier getNotifier() {
        return holdonTopObservable;
    }

    @Override
    public int getHeaderHeight() {
        return viewType;
    }

    /**
     * The only trailing row is the footer, present exactly when footerView is non-null.
     */
    @Override
    public int getTrailingCount() {
        return footerView == null ? 0 : 1;
    }

    @Override
    public int getOverlapHeight() {
        // TabSizes.height applies only while footerEnabled is set; otherwise nothing overlaps.
        return footerEnabled ? TabSizes.height : 0;
    }

    /**
     * With first=true, earlier floors are discarded. With isPreview, the new floors are inserted
     * at the front, which shifts every later floor, so offsets are always rebuilt after adding. A
     * null newFloors list leaves data and offsets unchanged but still triggers a refresh.
     */
    public void updateFloors(List<FloorEntity> newFloors, boolean first, boolean isPreview) {
        if (first) {
            floors = new ArrayList<>();
        }
        if (newFloors != null) {
            if (isPreview) {
                floors.addAll(0, newFloors);
            } else {
                floors.addAll(newFloors);
            }
            rebuildExtendedFloors();
        }
        notifyDataSetChanged();
    }

    @Override
    public DecorationData getDecorationData(int position) {
        DecorationData decorationData = null;
        // Gives no decoration to negative positions or to the footer row, which is the last row
        // only while footerView is set. Every other position goes to its owning floor as the
        // absolute adapter position.
        if (position >= 0 && (position != getItemCount() - 1 || (footerView == null))) {
            FloorEntity floorEntity = findFloorEntity(position);
            if (floorEntity != null) {
                decorationData = floorEntity.getDecorationData(position);
            }
        }
        return decorationData;
    }

    @Override
    public int getItemCount() {
        // Counts one row per floor, plus each extended floor's extra rows, plus the footer. With
        // the A, B, C example and a footer, that is 3 + 5 + 1 = 9 rows, so positions run 0..8 and
        // the footer sits at 8.
        int showingCount = floors == null ? 0 : floors.size();
        int layoutCount = 0;
        if (extendedFloors != null && !extendedFloors.isEmpty()) {
            for (int i = 0, max = extendedFloors.size(); i < max; i++) {
                layoutCount += extendedFloors.get(i).getExtendedCount();
            }
        }
        return showingCount + layoutCount + (footerView != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // This starting value is overwritten on every path except the footer branch.
        int viewType = LOAD_MORE_ID;
        // The footer is checked before findFloorEntity, so the last row never needs a floor.
        if (position == getItemCount() - 1 && footerView != null) {
            viewType = LOAD_MORE_ID;
        } else {
            FloorEntity floorEntity = findFloorEntity(position);
            if (floorEntity != null) {
                // The id comes from the floor for this exact position, so rows inside one extended
                // floor, such as a tab row and a product row, can map to different providers.
                String typeId = floorEntity.getTemplateAndStyleId(position);
                int currentViewType = -1;
                if (!TextUtils.isEmpty(typeId)) {
                    currentViewType = viewHolderRegistry.findOrAddType(typeId);
                }
                // An empty id or a negative type from the registry falls back to the 1-pixel
                // placeholder row.
                if (currentViewType < 0) {
                    currentViewType = TEXT_VIEW_TYPE;
                }
                viewType = currentViewType;
            } else {
                viewType = TEXT_VIEW_TYPE;
            }
        }
        return viewType;
    }

    /**
     * Matches each floor by moduleId against the map, and floors without an entry are left as they
     * are. The map must not be null, because isEmpty is called on it.
     */
    public void updateUserData(Map<String, FloorData> map, UserDataEntity userData) {
        if (floors == null || floors.isEmpty() || map.isEmpty()) {
            return;
        }
        for (int i = 0, max = floors.size(); i < max; i++) {
            FloorData floorData = map.get(floors.get(i).moduleId);
            if (floorData != null) {
                floors.get(i).setUserData(floorData, userData);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Only the last extended floor, and only if it has a second tab, receives the products. Any
     * other case returns without changing anything or refreshing.
     */
    public void appendProducts(String moduleId, List<ProductEntity> products, int dataPageNum, int totalNum) {
        if (moduleId == null || products == null) {
            return;
        }

        if (extendedFloors != null && extendedFloors.size() > 0) {
            FloorEntity floorEntity = extendedFloors.get(extendedFloors.size() - 1);
            if (floorEntity.p_hasSecondTab) {
                int prevExtendCount = floorEntity.getExtendedCount();
                floorEntity.putProductList(moduleId, products, dataPageNum, totalNum);
                // Offsets are recomputed only when the floor's extra-row count changed. Otherwise
                // the positions stay valid and a refresh is enough.
                if (prevExtendCount != floorEntity.getExtendedCount()) {
                    rebuildExtendedFloors();
                }
                notifyDataSetChanged();
            }
        }
    }

    /**
     * The argument is compared against each floor's moduleId. The result is the stored first
     * position, which for an extended floor already skips its tab rows, and -1 when nothing
     * matches or the argument is empty.
     */
    public int getFloorPosition(String floorNum) {
        if (TextUtils.isEmpty(floorNum)) {
            return -1;
        }
        for (int i = 0, max = floors.size(); i < max; i++) {
            if (floorNum.equals(floors.get(i).moduleId)) {
                return floors.get(i).p_firstProductPosition;
            }
        }
        return -1;
    }

    public boolean isRowTwo(int position) {
        FloorEntity floorEntity = findFloorEntity(position);
        // False for positions with no owning floor, such as the footer row.
        return floorEntity != null && floorEntity.isRowTwo(position);
    }

    /**
     * Drops every observer, then the notifier itself. onCreateViewHolder and getNotifier use this
     * field afterwards, so call this only once the list creates no more holders.
     */
    public void release() {
        holdonTopObservable.deleteObservers();
        holdonTopObservable = null;
    }

    /**
     * Switches the checked tab of the extended floor with the given floor number.
     */
    public void setCheckedTab(String floorNum, String tabModuleId, int tabIndex) {
        // Matches on floorNum, unlike getFloorPosition, which matches on moduleId. Only the first
        // matching extended floor is changed, and offsets are rebuilt only if the tab switch
        // changed its extra-row count.
        if (extendedFloors != null && !extendedFloors.isEmpty() && (!TextUtils.isEmpty(floorNum)) && (!TextUtils.isEmpty(tabModuleId))) {
            for (int i = 0, max = extendedFloors.size(); i < max; i++) {
                FloorEntity floorEntity = extendedFloors.get(i);
                if (floorNum.equals(floorEntity.floorNum)) {
                    int prevExtendCount = floorEntity.getExtendedCount();
                    floorEntity.setCheckedTabPosition(tabIndex, tabModuleId);
                    if (prevExtendCount != floorEntity.getExtendedCount()) {
                        rebuildExtendedFloors();
                    }
                    notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer and placeholder rows use SimpleViewHolder and carry no data, so they are never
        // bound.
        if (holder == null || holder instanceof SimpleViewHolder) {
            return;
        }
        FloorEntity parent = findFloorEntity(position);
        BabelExtendEntity extend = null;
        if (parent != null) {
            // Rows inside a floor's expanded part bind a sub-entity, and the floor's own row binds
            // the floor itself.
            if (parent.isExtendEntity(position)) {
                extend = parent.getBabelExtendEntity(position);
            } else {
                extend = parent;
            }
        }
        if (parent == null || extend == null) {
            return;
        }
        Log.d("BabelModuleMultiAdapter", "template:" + parent.template);
        // The floor keeps the latest bound position and video manager, so a setVideoManager call
        // reaches floors on their next bind.
        parent.position = holder.getAdapterPosition();
        parent.videoManager = videoManager;
        // The provider is found by the holder's view type, not by the floor. It is shared by all
        // holders of that type, so floor, callback and viewType are set again right before every
        // bind.
        BaseFloorAdapter floorAdapter = viewHolderRegistry.getProvider(holder.getItemViewType());
        if (floorAdapter != null) {
            floorAdapter.viewType = viewType;
            FloorEntity floorEntity = parent;
            boolean isMultiModule = "multiModuleTab".equals(floorEntity.template);
            // For a multiModuleTab floor, rows at or after its first product position bind the
            // sub-floor at that offset; with a first position of 4, position 6 uses
            // getFloorEntity(2). Rows before it, such as tab rows, keep the parent floor.
            if (isMultiModule) {
                IBabelGroupEntity entity = floorEntity.getCurrentGroupEntity();
                if (entity != null && entity instanceof MultiModuleEntity) {
                    int firstProductPosition = floorEntity.p_firstProductPosition;
                    if (position >= firstProductPosition) {
                        floorEntity = ((MultiModuleEntity) entity).getFloorEntity(position - firstProductPosition);
                    }
                }
            }
            floorAdapter.floor = floorEntity;
            floorAdapter.callback = floorChangeListener;
            floorAdapter.bind(holder, extend);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (inflater == null) {
            // Created once from the application context and reused for every later holder.
            inflater = LayoutInflater.from(parent.getContext().getApplicationContext());
        }
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case TEXT_VIEW_TYPE:
                TextView tv = new TextView(activity);
                // Full width (-1) and 1 pixel high, so rows without a usable template take up
                // almost no space.
                tv.setLayoutParams(new ViewGroup.LayoutParams(-1, 1));
                tv.setTextSize(1);
                viewHolder = new SimpleViewHolder(tv);
                break;
            case LOAD_MORE_ID:
                viewHolder = new SimpleViewHolder(footerView);
                break;
            default:
                // A negative type yields a null holder.
                if (viewType < 0) {
                    break;
                }
                BaseFloorAdapter floorAdapter = viewHolderRegistry.getProvider(viewType);
                // The shared provider is given the activity before it builds the holder's views.
                floorAdapter.activity = activity;
                viewHolder = floorAdapter.createViewHolder(inflater, parent, activity);
                if (!(floorAdapter instanceof BaseHoldonFloorFactory)) {
                    break;
                }
                // With footerEnabled set, only holdon floors of view type 1 follow the notifier.
                if (!footerEnabled || (((BaseHoldonFloorFactory) floorAdapter).getViewType() == 1)) {
                    // The hold-on holder's itemView is cast to FloatHoldonTopView, so these
                    // factories must produce that view. It then follows the notifier until
                    // release.
                    holdonTopObservable.addObserver((FloatHoldonTopView) viewHolder.itemView);
                }
                break;
        }
        return viewHolder;
    }

    public void setTabPosition(int position) {
        // Nothing is refreshed here; providers receive the new value only when rows are bound
        // again.
        viewType = position;
    }

    /**
     * Affects floors on their next bind only; video providers registered in the constructor keep
     * the earlier manager.
     */
    public void setVideoManager(GlobalVideoManager manager) {
        this.videoManager = manager;
    }
}
