package atg.web.viewmapping;

/**
 * Thrown when an item cannot be mapped to a view.
 */
public class ItemMappingException
  extends Exception
{
  public ItemMappingException(String pMessage)
  {
    super(pMessage);
  }

} // End of ItemMappingException
