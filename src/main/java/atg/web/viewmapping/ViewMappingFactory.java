package atg.web.viewmapping;

import atg.core.util.StringUtils;
import atg.servlet.DynamoHttpServletRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Maps items to views, component /atg/web/viewmapping/DefaultViewMappingFactory. A view is found
 * under a mapping name, or under "type:mode", where type is "itemPath:itemName" or the item's
 * class name.
 */
public class ViewMappingFactory
{
  //-------------------------------------
  // Property: viewMappings
  //-------------------------------------
  /** Mapping key to view. */
  private Map mViewMappings = new HashMap();

  public Map getViewMappings()
  {
    return mViewMappings;
  }

  public void setViewMappings(Map pViewMappings)
  {
    mViewMappings = pViewMappings;
  }

  //-------------------------------------
  public ItemMapper createItemMapper(DynamoHttpServletRequest pRequest, MappedPropertyView pParentPropertyView,
                                     String pItemPath, String pItemName, String pMode, String pFallbackMode,
                                     String pReadOnlyMode, String pMappingName, ArrayList pPropertyList,
                                     Object pItemEditor)
  {
    return new ItemMapper(pParentPropertyView, pItemPath, pItemName, null, pMode, pFallbackMode,
                          pReadOnlyMode, pMappingName, pPropertyList, pItemEditor);
  } // createItemMapper

  //-------------------------------------
  public ItemMapper createItemMapper(DynamoHttpServletRequest pRequest, MappedPropertyView pParentPropertyView,
                                     Object pItem, String pMode, String pFallbackMode, String pReadOnlyMode,
                                     String pMappingName, ArrayList pPropertyList, Object pItemEditor)
  {
    return new ItemMapper(pParentPropertyView, null, null, pItem, pMode, pFallbackMode,
                          pReadOnlyMode, pMappingName, pPropertyList, pItemEditor);
  } // createItemMapper

  //-------------------------------------
  /**
   * The view under the mapper's mapping name, which must exist; without one, the view under
   * "type:mode", then under "type:fallbackMode". The read-only mode takes the place of the mode
   * when no item editor is given.
   */
  public MappedItem createMappedItem(ItemMapper pMapper)
    throws ItemMappingException
  {
    if(!StringUtils.isEmpty(pMapper.getMappingName())) {
      Object view = mViewMappings.get(pMapper.getMappingName());
      if(view == null) {
        throw new ItemMappingException("No view mapping named " + pMapper.getMappingName());
      }
      return new MappedItem(pMapper, view);
    }

    String type = pMapper.getItemPath() != null
      ? pMapper.getItemPath() + ":" + pMapper.getItemName()
      : pMapper.getItem().getClass().getName();
    String mode = pMapper.getMode();
    if(pMapper.getItemEditor() == null && !StringUtils.isEmpty(pMapper.getReadOnlyMode())) {
      mode = pMapper.getReadOnlyMode();
    }
    Object view = mViewMappings.get(type + ":" + mode);
    if(view == null) {
      view = mViewMappings.get(type + ":" + pMapper.getFallbackMode());
    }
    return new MappedItem(pMapper, view);
  } // createMappedItem

} // End of ViewMappingFactory
