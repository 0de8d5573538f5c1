package atg.web.viewmapping;

/**
 * The view an item is mapped to, if any, with the mapper that asked for it.
 */
public class MappedItem
{
  private ItemMapper mItemMapper;

  private Object mView;

  //-------------------------------------
  public MappedItem(ItemMapper pItemMapper, Object pView)
  {
    mItemMapper = pItemMapper;
    mView = pView;
  }

  //-------------------------------------
  public boolean isMapped()
  {
    return mView != null;
  }

  public Object getView()
  {
    return mView;
  }

  public ItemMapper getItemMapper()
  {
    return mItemMapper;
  }

} // End of MappedItem
