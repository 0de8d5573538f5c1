package atg.web.viewmapping;

/**
 * The view of the property that encloses an item; the factory only carries it on the mapper.
 */
public class MappedPropertyView
{
} // End of MappedPropertyView
