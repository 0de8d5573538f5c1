/*
 * Holds what ViewMappingFactory needs to pick a view for one item. The constructor fixes the
 * parent property view, the item path and name or the item itself, the three modes, the mapping
 * name, the property list and the item editor. Four display flags start false and are set
 * afterwards. createMappedItem reads the path and name, or else the item's class, together with
 * the modes, mapping name and editor, and MappedItem then keeps this mapper beside the view it
 * found.
 */
package atg.web.viewmapping;

import java.util.ArrayList;

/**
 * What a ViewMappingFactory was given to map an item, and the display flags set by the tag.
 */
public class ItemMapper
{
  private MappedPropertyView mParentPropertyView;
  /**
   * Set together with mItemName when an encoded type is mapped; the factory passes null here when
   * it is given an item object, and then the item's class name serves as the type.
   */
  private String mItemPath;
  private String mItemName;
  /**
   * The only constructor value that can change later, through setItem.
   */
  private Object mItem;
  private String mMode;
  private String mFallbackMode;
  /**
   * Takes the place of mMode in the factory's lookup when mItemEditor is null and this is not
   * empty.
   */
  private String mReadOnlyMode;
  /**
   * When not empty, the factory looks under this name alone, ignores every mode, and throws
   * ItemMappingException if no view has it.
   */
  private String mMappingName;
  private ArrayList mPropertyList;
  /**
   * The factory only tests this for null: a null editor lets the read-only mode apply.
   */
  private Object mItemEditor;
  /**
   * These flags are not constructor arguments, so they stay false until a setter runs.
   */
  private boolean mShowDefault;
  private boolean mShowExpert;
  private boolean mTransient;
  private boolean mDisplayId;

  //-------------------------------------
  public ItemMapper(MappedPropertyView pParentPropertyView, String pItemPath, String pItemName,
                    Object pItem, String pMode, String pFallbackMode, String pReadOnlyMode,
                    String pMappingName, ArrayList pPropertyList, Object pItemEditor)
  {
    mParentPropertyView = pParentPropertyView;
    mItemPath = pItemPath;
    mItemName = pItemName;
    mItem = pItem;
    mMode = pMode;
    mFallbackMode = pFallbackMode;
    mReadOnlyMode = pReadOnlyMode;
    mMappingName = pMappingName;
    mPropertyList = pPropertyList;
    mItemEditor = pItemEditor;
  } // <init>

  //-------------------------------------
  public MappedPropertyView getParentPropertyView()
  {
    return mParentPropertyView;
  }

  public String getItemPath()
  {
    return mItemPath;
  }

  public String getItemName()
  {
    return mItemName;
  }

  public Object getItem()
  {
    return mItem;
  }

  public void setItem(Object pItem)
  {
    mItem = pItem;
  }

  public String getMode()
  {
    return mMode;
  }

  public String getFallbackMode()
  {
    return mFallbackMode;
  }

  public String getReadOnlyMode()
  {
    return mReadOnlyMode;
  }

  public String getMappingName()
  {
    return mMappingName;
  }

  public ArrayList getPropertyList()
  {
    return mPropertyList;
  }

  public Object getItemEditor()
  {
    return mItemEditor;
  }

  //-------------------------------------
  public boolean isShowDefault()
  {
    return mShowDefault;
  }

  public void setShowDefault(boolean pShowDefault)
  {
    mShowDefault = pShowDefault;
  }

  public boolean isShowExpert()
  {
    return mShowExpert;
  }

  public void setShowExpert(boolean pShowExpert)
  {
    mShowExpert = pShowExpert;
  }

  public boolean isTransient()
  {
    return mTransient;
  }

  public void setTransient(boolean pTransient)
  {
    mTransient = pTransient;
  }

  public boolean isDisplayId()
  {
    return mDisplayId;
  }

  public void setDisplayId(boolean pDisplayId)
  {
    mDisplayId = pDisplayId;
  }

} // End of ItemMapper
