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

/**
 * A product group. Flat mode indexes productInfoList; when p_returnList is set, positions index
 * the sub-groups in p_subThreeList instead.
 */
public class WaresEntity
  extends BabelExtendEntity
  implements IBabelGroupEntity
{
  public String groupId;
  public List<ProductEntity> productInfoList;
  public String productGroupName;
  public int p_page;
  public int p_productSize;
  public String p_lastSkus;
  public boolean p_returnList;
  public List<WaresEntity> p_subThreeList;
  public int p_totalPage;
  public String stageTime;
  
  public WaresEntity() {}
  
  /**
   * paramInt2 is this group's index in the outer array; group names use it one-based.
   */
  public WaresEntity(JDJSONObject paramJDJSONObject, String paramTemplateAndStyleId, WaresConfigEntity paramWaresConfigEntity, int paramInt1, String paramString1, String paramString2, int paramInt2)
  {
    groupId = paramJDJSONObject.optString("groupId");
    productGroupName = paramJDJSONObject.optString("productGroupName");
    stageTime = paramJDJSONObject.optString("stageTime");
    productInfoList = getProductList(paramJDJSONObject.optJSONArray("groupInfoList"), paramTemplateAndStyleId, paramWaresConfigEntity, paramInt1, paramString1, stageTime);
    if (productInfoList != null) {
      p_productSize = productInfoList.size();
    }
    if (("shangpin_putong_7".equals(paramTemplateAndStyleId)) || ("basement_2".equals(paramTemplateAndStyleId)))
    {
      // split the products into sub-groups of three
      p_returnList = true;
      p_subThreeList = new ArrayList();
      // Integer division: 7 products give 2 sub-groups, and the 7th product is in none of them.
      // The subList bounds stay in range for the same reason.
      p_productSize /= 3;
      int i = 0;
      while (i < p_productSize)
      {
        WaresEntity localWaresEntity = new WaresEntity();
        localWaresEntity.p_templateAndStyleId = paramTemplateAndStyleId;
        localWaresEntity.productInfoList = new ArrayList();
        localWaresEntity.productInfoList.addAll(productInfoList.subList(i * 3, (i + 1) * 3));
        p_subThreeList.add(localWaresEntity);
        i += 1;
      }
    }
    else if ("basement_3".equals(paramTemplateAndStyleId))
    {
      // a single sub-group holding all products
      p_returnList = true;
      p_subThreeList = new ArrayList();
      // Always exactly one sub-group, even when productInfoList is empty.
      p_productSize = 1;
      int i = 0;
      while (i < p_productSize)
      {
        WaresEntity localWaresEntity = new WaresEntity();
        localWaresEntity.p_templateAndStyleId = paramTemplateAndStyleId;
        localWaresEntity.productInfoList = new ArrayList();
        localWaresEntity.productInfoList.addAll(productInfoList);
        p_subThreeList.add(localWaresEntity);
        i += 1;
      }
    }
    // Runs over every product, including ones left out of a sub-group. Sub-groups hold the same
    // ProductEntity objects, so these fields show there too. Example: group "A", paramString2 "x",
    // paramInt2 0 gives groupName "A_x_1".
    int i = 0;
    while (i < productInfoList.size())
    {
      ProductEntity localProductEntity = (ProductEntity)productInfoList.get(i);
      localProductEntity.p_position = i;
      localProductEntity.index = i + 1;
      localProductEntity.groupName = productGroupName + "_" + paramString2 + "_" + (paramInt2 + 1);
      i += 1;
    }
  }
  
  /**
   * Same as the six-argument form with an empty stageTime.
   */
  public static ArrayList<ProductEntity> getProductList(JDJSONArray paramJDJSONArray, String paramString1, WaresConfigEntity paramWaresConfigEntity, int paramInt, String paramString2)
  {
    return getProductList(paramJDJSONArray, paramString1, paramWaresConfigEntity, paramInt, paramString2, "");
  }
  
  /**
   * Never returns null; a null or empty array gives an empty list.
   */
  public static ArrayList<ProductEntity> getProductList(JDJSONArray paramJDJSONArray, String paramString1, WaresConfigEntity paramWaresConfigEntity, int paramInt, String paramString2, String paramStageTime)
  {
    ArrayList<ProductEntity> localArrayList;
    if ((paramJDJSONArray != null) && (paramJDJSONArray.size() > 0))
    {
      int j = paramJDJSONArray.size();
      localArrayList = new ArrayList(j);
      // two-column styles drop the last odd item
      if ((BabelStyles.isFixedTab(paramString1)) && ((j & 1) == 1)) {
        j--;
      }
      int i = 0;
      while (i < j)
      {
        JDJSONObject localJDJSONObject = paramJDJSONArray.optJSONObject(i);
        if (localJDJSONObject != null)
        {
          ProductEntity localProductEntity = (ProductEntity)JDJSON.parseObject(localJDJSONObject.toString(), ProductEntity.class);
          // The background colour is set only when paramInt is 1; otherwise it is cleared to null.
          localProductEntity.p_backgroundColor = (paramInt == 1 ? paramString2 : null);
          localProductEntity.setTemplateAndStyleId(paramString1);
          if (paramWaresConfigEntity != null)
          {
            localProductEntity.p_waresConfigEntity = paramWaresConfigEntity;
            localProductEntity.p_babelId = paramWaresConfigEntity.p_babelId;
            localProductEntity.p_activityId = paramWaresConfigEntity.p_activityId;
            localProductEntity.p_pageId = paramWaresConfigEntity.p_pageId;
          }
          localProductEntity.stageTime = paramStageTime;
          localArrayList.add(localProductEntity);
        }
        i += 1;
      }
    }
    else
    {
      localArrayList = new ArrayList();
    }
    return localArrayList;
  }
  
  /**
   * Infinite-scroll form. Each product's style becomes "shangpin_wuxianxiala_" plus its type, but
   * only when a config is given.
   */
  public static ArrayList<ProductEntity> getProductList(JDJSONArray paramJDJSONArray, WaresConfigEntity paramWaresConfigEntity, String paramString1, String paramString2, int paramInt)
  {
    ArrayList<ProductEntity> localArrayList;
    if ((paramJDJSONArray != null) && (paramJDJSONArray.size() > 0))
    {
      int j = paramJDJSONArray.size();
      localArrayList = new ArrayList(j);
      // a leading big image makes an odd count; drop the last item
      if (((j & 1) == 1) && (paramJDJSONArray.optJSONObject(0) != null) && (isWuxianBigImage(paramJDJSONArray.optJSONObject(0).optString("type", "")))) {
        j--;
      }
      int i = 0;
      while (i < j)
      {
        JDJSONObject localJDJSONObject = paramJDJSONArray.optJSONObject(i);
        if (localJDJSONObject != null)
        {
          ProductEntity localProductEntity = (ProductEntity)JDJSON.parseObject(localJDJSONObject.toString(), ProductEntity.class);
          if (paramWaresConfigEntity != null)
          {
            localProductEntity.p_waresConfigEntity = paramWaresConfigEntity;
            localProductEntity.setTemplateAndStyleId(new StringBuilder("shangpin_wuxianxiala_").append(localProductEntity.type).toString());
            localProductEntity.p_babelId = paramWaresConfigEntity.p_babelId;
            localProductEntity.p_activityId = paramWaresConfigEntity.p_activityId;
            localProductEntity.p_pageId = paramWaresConfigEntity.p_pageId;
          }
          // Unlike the constructor, paramInt is used as given, not plus one.
          localProductEntity.groupName = paramString1 + "_" + paramString2 + "_" + paramInt;
          // index is derived from the position read from JSON, not from the loop counter.
          localProductEntity.index = localProductEntity.position + 1;
          localArrayList.add(localProductEntity);
        }
        i += 1;
      }
    }
    else
    {
      localArrayList = new ArrayList();
    }
    return localArrayList;
  }
  
  /**
   * Type codes that make the first entry count as a big image.
   */
  private static boolean isWuxianBigImage(String paramString)
  {
    return ("0".equals(paramString)) || ("1-1".equals(paramString)) || ("1-2".equals(paramString)) || ("2-0".equals(paramString));
  }
  
  /**
   * i counts positions in the JSON array, so skipped null entries leave gaps in the group numbers.
   */
  public static ArrayList<WaresEntity> toList(JDJSONArray paramJDJSONArray, String paramString1, WaresConfigEntity paramWaresConfigEntity, int paramInt, String paramString2, String paramString3)
  {
    ArrayList<WaresEntity> localArrayList;
    if ((paramJDJSONArray != null) && (paramJDJSONArray.size() > 0))
    {
      localArrayList = new ArrayList(paramJDJSONArray.size());
      int i = 0;
      while (i < paramJDJSONArray.size())
      {
        JDJSONObject localJDJSONObject = paramJDJSONArray.optJSONObject(i);
        if (localJDJSONObject != null) {
          localArrayList.add(new WaresEntity(localJDJSONObject, paramString1, paramWaresConfigEntity, paramInt, paramString2, paramString3, i));
        }
        i += 1;
      }
    }
    else
    {
      localArrayList = new ArrayList();
    }
    return localArrayList;
  }
  
  /**
   * paramList must not be null, because addAll runs before the null check. Appends a page of
   * products.
   */
  public void addList(List<ProductEntity> paramList)
  {
    if (productInfoList == null) {
      productInfoList = new ArrayList();
    }
    productInfoList.addAll(paramList);
    p_productSize = productInfoList.size();
    // p_lastSkus lists only this batch. An empty batch leaves the previous value unchanged.
    if ((paramList != null) && (paramList.size() > 0))
    {
      int j = paramList.size();
      StringBuilder localStringBuilder = new StringBuilder();
      int i = 0;
      while (i < j)
      {
        if (((ProductEntity)paramList.get(i)).skuId != null)
        {
          // The comma goes only between entries; products with a null skuId add nothing.
          if (!TextUtils.isEmpty(localStringBuilder)) {
            localStringBuilder.append(",");
          }
          localStringBuilder.append(((ProductEntity)paramList.get(i)).skuId);
        }
        i += 1;
      }
      p_lastSkus = localStringBuilder.toString();
    }
  }
  
  /**
   * In sub-group mode the index selects a sub-group, which is returned as the entity itself.
   */
  @Override
  public BabelExtendEntity getBabelExtendEntity(int paramInt)
  {
    if ((paramInt >= 0) && (paramInt < p_productSize))
    {
      if (p_returnList) {
        return (BabelExtendEntity)p_subThreeList.get(paramInt);
      }
      return (BabelExtendEntity)productInfoList.get(paramInt);
    }
    return null;
  }
  
  @Override
  public DecorationData getDecorationData(int paramInt)
  {
    // Sub-groups carry no decoration, so sub-group mode always returns null.
    if ((paramInt >= 0) && (paramInt < p_productSize) && (!p_returnList)) {
      return ((ProductEntity)productInfoList.get(paramInt)).p_decoration;
    }
    return null;
  }
  
  @Override
  public String getGroupId()
  {
    return groupId;
  }
  
  @Override
  public String getItemViewStyle(int paramInt)
  {
    if ((paramInt >= 0) && (paramInt < p_productSize))
    {
      if (p_returnList) {
        return ((WaresEntity)p_subThreeList.get(paramInt)).p_templateAndStyleId;
      }
      return ((ProductEntity)productInfoList.get(paramInt)).p_templateAndStyleId;
    }
    return null;
  }
  
  @Override
  public int getListSize()
  {
    return p_productSize;
  }
  
  /**
   * Returns null when there are no entries, otherwise comma-joined sku ids.
   */
  public String getSkus()
  {
    if (p_productSize > 0)
    {
      StringBuilder localStringBuilder = new StringBuilder();
      int i = 0;
      while (i < p_productSize)
      {
        if (!TextUtils.isEmpty(localStringBuilder)) {
          localStringBuilder.append(",");
        }
        localStringBuilder.append(((ProductEntity)productInfoList.get(i)).skuId);
        i += 1;
      }
      return localStringBuilder.toString();
    }
    return null;
  }
  
  @Override
  public boolean isRowTwoType(int paramInt)
  {
    boolean bool1 = false;
    if ((paramInt >= 0) && (paramInt < p_productSize) && (!p_returnList))
    {
      DecorationData localDecorationData = ((ProductEntity)productInfoList.get(paramInt)).p_decoration;
      if (localDecorationData != null)
      {
        int decorationType = localDecorationData.decorationType;
        // Decoration types 4, 12 and 13 are treated as row-two items; any other type or a missing
        // decoration is not.
        if ((decorationType == 4) || (decorationType == 12) || (decorationType == 13)) {
          bool1 = true;
        }
      }
    }
    return bool1;
  }
  
  /**
   * Presale products ("Y") keep their current value. All others are overwritten, with null when
   * their sku is not in the map.
   */
  public void setSkuLous(ArrayMap<String, SkuLousData> paramArrayMap)
  {
    if ((paramArrayMap != null) && (!paramArrayMap.isEmpty()) && (p_productSize > 0))
    {
      int i = 0;
      while (i < p_productSize)
      {
        if (!"Y".equals(((ProductEntity)productInfoList.get(i)).hasPresale)) {
          ((ProductEntity)productInfoList.get(i)).p_skuLousData = ((SkuLousData)paramArrayMap.get(((ProductEntity)productInfoList.get(i)).skuId));
        }
        i += 1;
      }
    }
  }
}
