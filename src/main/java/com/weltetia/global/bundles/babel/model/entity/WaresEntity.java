/*
 * Builds groups of products from JSON and serves them to a list by position through
 * IBabelGroupEntity. toList makes one WaresEntity per JSON group, and the constructor parses that
 * group's products with getProductList, which stamps each ProductEntity with template id,
 * background colour, config ids and stage time. For some templates the products are bundled into
 * sub-groups, and p_returnList then makes the position-based getters read p_subThreeList instead
 * of productInfoList. p_productSize is the item count that bounds every position-based lookup.
 * addList appends later pages and records their sku ids in p_lastSkus.
 */
package com.weltetia.global.bundles.babel.model.entity;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.weltetia.global.bundles.babel.helper.BabelStyles;
import com.weltetia.global.bundles.babel.model.entity.personal.SkuLousData;

import java.util.ArrayList;
import java.util.List;

public class WaresEntity
  extends BabelExtendEntity
  implements IBabelGroupEntity
{
  public String groupId;
  public List<ProductEntity> productInfoList;
  public String productGroupName;
  public int p_page;
  /**
   * Item count: the product count, or the sub-group count when p_returnList is set.
   */
  public int p_productSize;
  /**
   * Comma-separated sku ids of the most recent non-empty page given to addList.
   */
  public String p_lastSkus;
  public boolean p_returnList;
  public List<WaresEntity> p_subThreeList;
  public int p_totalPage;
  public String stageTime;
  
  public WaresEntity() {}
  
  /**
   * groupIndex is this group's index in the outer array; group names use it one-based.
   */
  public WaresEntity(JDJSONObject json, String templateAndStyleId, WaresConfigEntity waresConfig, int sameColor, String backgroundColor, String floorNum, int groupIndex)
  {
    groupId = json.optString("groupId");
    productGroupName = json.optString("productGroupName");
    stageTime = json.optString("stageTime");
    // getProductList returns an empty list, never null, for a missing or empty array, so
    // productInfoList is set from here on.
    productInfoList = getProductList(json.optJSONArray("groupInfoList"), templateAndStyleId, waresConfig, sameColor, backgroundColor, stageTime);
    if (productInfoList != null) {
      p_productSize = productInfoList.size();
    }
    if (("shangpin_putong_7".equals(templateAndStyleId)) || ("basement_2".equals(templateAndStyleId)))
    {
      // split the products into sub-groups of three
      p_returnList = true;
      p_subThreeList = new ArrayList();
      // Integer division, so 7 products give 2 sub-groups covering products 0 to 5, and the
      // seventh is reachable only through productInfoList.
      p_productSize /= 3;
      int i = 0;
      while (i < p_productSize)
      {
        WaresEntity subGroup = new WaresEntity();
        subGroup.p_templateAndStyleId = templateAndStyleId;
        subGroup.productInfoList = new ArrayList();
        // For i = 1 this copies products 3, 4 and 5.
        subGroup.productInfoList.addAll(productInfoList.subList(i * 3, (i + 1) * 3));
        p_subThreeList.add(subGroup);
        i += 1;
      }
    }
    else if ("basement_3".equals(templateAndStyleId))
    {
      // a single sub-group holding all products
      p_returnList = true;
      p_subThreeList = new ArrayList();
      // The count is 1 even when there are no products, so the single sub-group may be empty.
      p_productSize = 1;
      int i = 0;
      while (i < p_productSize)
      {
        WaresEntity subGroup = new WaresEntity();
        subGroup.p_templateAndStyleId = templateAndStyleId;
        subGroup.productInfoList = new ArrayList();
        subGroup.productInfoList.addAll(productInfoList);
        p_subThreeList.add(subGroup);
        i += 1;
      }
    }
    // Runs over every product, including ones left out of a sub-group. Sub-groups hold the same
    // ProductEntity objects, so these fields show there too. Example: group "A", floorNum "x",
    // groupIndex 0 gives groupName "A_x_1".
    int i = 0;
    while (i < productInfoList.size())
    {
      ProductEntity product = productInfoList.get(i);
      product.p_position = i;
      product.index = i + 1;
      product.groupName = productGroupName + "_" + floorNum + "_" + (groupIndex + 1);
      i += 1;
    }
  }
  
  public static ArrayList<ProductEntity> getProductList(JDJSONArray jsonArray, String templateAndStyleId, WaresConfigEntity waresConfig, int sameColor, String backgroundColor)
  {
    // Same as the full overload with an empty stage time.
    return getProductList(jsonArray, templateAndStyleId, waresConfig, sameColor, backgroundColor, "");
  }
  
  public static ArrayList<ProductEntity> getProductList(JDJSONArray jsonArray, String templateAndStyleId, WaresConfigEntity waresConfig, int sameColor, String backgroundColor, String stageTime)
  {
    ArrayList<ProductEntity> products;
    if ((jsonArray != null) && (jsonArray.size() > 0))
    {
      // The list capacity uses the full array size, even if j is reduced below.
      int j = jsonArray.size();
      products = new ArrayList(j);
      // two-column styles drop the last odd item
      if ((BabelStyles.isFixedTab(templateAndStyleId)) && ((j & 1) == 1)) {
        j--;
      }
      int i = 0;
      while (i < j)
      {
        JDJSONObject item = jsonArray.optJSONObject(i);
        // Null array elements are skipped, so the result can be shorter than j.
        if (item != null)
        {
          // Each item is serialized back to text and parsed into a new ProductEntity.
          ProductEntity product = JDJSON.parseObject(item.toString(), ProductEntity.class);
          // The background colour is set only when sameColor is 1; otherwise it is cleared to null.
          product.p_backgroundColor = (sameColor == 1 ? backgroundColor : null);
          product.setTemplateAndStyleId(templateAndStyleId);
          if (waresConfig != null)
          {
            product.p_waresConfigEntity = waresConfig;
            product.p_babelId = waresConfig.p_babelId;
            product.p_activityId = waresConfig.p_activityId;
            product.p_pageId = waresConfig.p_pageId;
          }
          product.stageTime = stageTime;
          products.add(product);
        }
        i += 1;
      }
    }
    else
    {
      products = new ArrayList();
    }
    return products;
  }
  
  /**
   * Overload for the endless-scroll tabs: the template id is built per product from its own type,
   * and group names come from the tab rather than the floor.
   */
  public static ArrayList<ProductEntity> getProductList(JDJSONArray jsonArray, WaresConfigEntity waresConfig, String tabName, String ofn, int tabNum)
  {
    ArrayList<ProductEntity> products;
    if ((jsonArray != null) && (jsonArray.size() > 0))
    {
      int j = jsonArray.size();
      products = new ArrayList(j);
      // a leading big image makes an odd count; drop the last item
      if (((j & 1) == 1) && (jsonArray.optJSONObject(0) != null) && (isWuxianBigImage(jsonArray.optJSONObject(0).optString("type", "")))) {
        j--;
      }
      int i = 0;
      while (i < j)
      {
        JDJSONObject item = jsonArray.optJSONObject(i);
        if (item != null)
        {
          ProductEntity product = JDJSON.parseObject(item.toString(), ProductEntity.class);
          if (waresConfig != null)
          {
            product.p_waresConfigEntity = waresConfig;
            // The template id is set only when a config is given; with "2-0" as type the id is
            // "shangpin_wuxianxiala_2-0".
            product.setTemplateAndStyleId(new StringBuilder("shangpin_wuxianxiala_").append(product.type).toString());
            product.p_babelId = waresConfig.p_babelId;
            product.p_activityId = waresConfig.p_activityId;
            product.p_pageId = waresConfig.p_pageId;
          }
          // Unlike the constructor, tabNum is used as given, not plus one.
          product.groupName = tabName + "_" + ofn + "_" + tabNum;
          // index comes from the position parsed from JSON, not from the loop counter.
          product.index = product.position + 1;
          products.add(product);
        }
        i += 1;
      }
    }
    else
    {
      products = new ArrayList();
    }
    return products;
  }
  
  /**
   * Types that count as a leading big image for the odd-count cut in getProductList.
   */
  private static boolean isWuxianBigImage(String type)
  {
    return ("0".equals(type)) || ("1-1".equals(type)) || ("1-2".equals(type)) || ("2-0".equals(type));
  }
  
  /**
   * The array index is passed as groupIndex. A null element is skipped but still uses up its
   * index, so later groups keep their original numbers in groupName.
   */
  public static ArrayList<WaresEntity> toList(JDJSONArray jsonArray, String templateAndStyleId, WaresConfigEntity waresConfig, int sameColor, String backgroundColor, String floorNum)
  {
    ArrayList<WaresEntity> groups;
    if ((jsonArray != null) && (jsonArray.size() > 0))
    {
      groups = new ArrayList(jsonArray.size());
      int i = 0;
      while (i < jsonArray.size())
      {
        JDJSONObject item = jsonArray.optJSONObject(i);
        if (item != null) {
          groups.add(new WaresEntity(item, templateAndStyleId, waresConfig, sameColor, backgroundColor, floorNum, i));
        }
        i += 1;
      }
    }
    else
    {
      groups = new ArrayList();
    }
    return groups;
  }
  
  /**
   * products must not be null, because addAll runs before the null check. Appends a page of
   * products.
   */
  public void addList(List<ProductEntity> products)
  {
    if (productInfoList == null) {
      productInfoList = new ArrayList();
    }
    productInfoList.addAll(products);
    p_productSize = productInfoList.size();
    // An empty page leaves p_lastSkus at its previous value.
    if ((products != null) && (products.size() > 0))
    {
      int j = products.size();
      StringBuilder skus = new StringBuilder();
      int i = 0;
      while (i < j)
      {
        // Products with a null skuId are left out. Example: skus a, null, b give "a,b".
        if (products.get(i).skuId != null)
        {
          if (!TextUtils.isEmpty(skus)) {
            skus.append(",");
          }
          skus.append(products.get(i).skuId);
        }
        i += 1;
      }
      p_lastSkus = skus.toString();
    }
  }
  
  @Override
  public BabelExtendEntity getBabelExtendEntity(int position)
  {
    // In sub-group mode a position picks a sub-group; otherwise it picks a product.
    if ((position >= 0) && (position < p_productSize))
    {
      if (p_returnList) {
        return p_subThreeList.get(position);
      }
      return productInfoList.get(position);
    }
    return null;
  }
  
  @Override
  public DecorationData getDecorationData(int position)
  {
    // Sub-groups carry no decoration here, so sub-group mode always returns null.
    if ((position >= 0) && (position < p_productSize) && (!p_returnList)) {
      return productInfoList.get(position).p_decoration;
    }
    return null;
  }
  
  @Override
  public String getGroupId()
  {
    return groupId;
  }
  
  @Override
  public String getItemViewStyle(int position)
  {
    if ((position >= 0) && (position < p_productSize))
    {
      if (p_returnList) {
        return p_subThreeList.get(position).p_templateAndStyleId;
      }
      return productInfoList.get(position).p_templateAndStyleId;
    }
    return null;
  }
  
  @Override
  public int getListSize()
  {
    return p_productSize;
  }
  
  public String getSkus()
  {
    // Returns null when there are no items; otherwise joins the skuIds of the first p_productSize
    // products with commas.
    if (p_productSize > 0)
    {
      StringBuilder skus = new StringBuilder();
      int i = 0;
      while (i < p_productSize)
      {
        if (!TextUtils.isEmpty(skus)) {
          skus.append(",");
        }
        skus.append(productInfoList.get(i).skuId);
        i += 1;
      }
      return skus.toString();
    }
    return null;
  }
  
  @Override
  public boolean isRowTwoType(int position)
  {
    boolean isRowTwo = false;
    if ((position >= 0) && (position < p_productSize) && (!p_returnList))
    {
      DecorationData decoration = productInfoList.get(position).p_decoration;
      if (decoration != null)
      {
        int decorationType = decoration.decorationType;
        // Only decoration types 4, 12 and 13 make an item row-two; a missing decoration or
        // sub-group mode gives false.
        if ((decorationType == 4) || (decorationType == 12) || (decorationType == 13)) {
          isRowTwo = true;
        }
      }
    }
    return isRowTwo;
  }
  
  public void setSkuLous(ArrayMap<String, SkuLousData> skuLousMap)
  {
    if ((skuLousMap != null) && (!skuLousMap.isEmpty()) && (p_productSize > 0))
    {
      int i = 0;
      while (i < p_productSize)
      {
        // Products whose hasPresale is "Y" keep their existing data. The others get the map entry
        // for their skuId, or null if there is none.
        if (!"Y".equals(productInfoList.get(i).hasPresale)) {
          productInfoList.get(i).p_skuLousData = skuLousMap.get(productInfoList.get(i).skuId);
        }
        i += 1;
      }
    }
  }
}
