/*
 * Builds a MappedItem, the view-mapping description of an item, and exposes it as a page variable;
 * when nothing is mapped, the body is skipped. Nested tags form a stack through one request
 * attribute: on start, a tag records the enclosing tag as its parent and puts itself in the
 * attribute, and on end it puts the parent back. While it has a parent, the tag takes mode,
 * fallback mode, read-only mode, mapping name and factory path from the parent whenever its own
 * value is empty, and always takes showExpert from the parent. The factory builds the ItemMapper
 * from an item path and name, or else from the item object.
 */
package atg.bizui.taglib;

import atg.bizui.BIZUIConfiguration;
import atg.core.util.StringUtils;
import atg.nucleus.Nucleus;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.ServletUtil;
import atg.web.tagsupport.PageVariableTagSupport;
import atg.web.viewmapping.ItemMapper;
import atg.web.viewmapping.ItemMappingException;
import atg.web.viewmapping.MappedItem;
import atg.web.viewmapping.MappedPropertyView;
import atg.web.viewmapping.ViewMappingFactory;

import java.util.ArrayList;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagData;

/**
 * This tag retrieves the view mapping information for an item.
 */
public class GetItemMappingTag extends PageVariableTagSupport {
  /**
   * Identifies the name of the form tag parameter
   */
  public static String FORM_TAG_PARAM_NAME = GetItemMappingTag.class.getName();

  /** Class version string */
  public static String CLASS_VERSION =
    "$Id: //product/BIZUI/version/10.0.3/taglibs/bizui/classes/atg/bizui/taglib/GetItemMappingTag.java#2 $$Change: 651448 $";

  /**
   * Used only when neither this tag nor any enclosing tag names a factory.
   */
  private static final String DEFAULT_VIEWMAPPING_FACTORY = "/atg/web/viewmapping/DefaultViewMappingFactory";
  /**
   * These defaults are the initial field values, and unsetParameterData restores them after each
   * use.
   */
  private static final boolean SHOW_DEFAULT_DEFAULT = true;
  private static final boolean SHOW_EXPERT_DEFAULT = false;
  private static final boolean DISPLAY_ID_DEFAULT = true;
  private static final boolean TRANSIENT_DEFAULT = false;

  // Property: item
  private Object mItem;
  // Property: itemEditor
  private Object mItemEditor;
  // Property: showExpert
  private boolean mShowExpert = SHOW_EXPERT_DEFAULT;
  // Property: showDefault
  private boolean mShowDefault = SHOW_DEFAULT_DEFAULT;
  // Property: displayId
  private boolean mDisplayId = DISPLAY_ID_DEFAULT;
  // Property: transient
  private boolean mTransient = TRANSIENT_DEFAULT;

  // Property: viewMappingFactory
  private String mViewMappingFactory;
  // Property: itemName
  private String mItemName;
  // Property: mode
  private String mMode;
  // Property: fallbackMode
  private String mFallbackMode;
  // Property: readOnlyMode
  private String mReadOnlyMode;
  // Property: mappingName
  private String mMappingName;
  // Property: encodedType
  private String mEncodedType;
  // Property: itemPath
  private String mItemPath;

  // Stores current parent GetItemMappingTag
  private GetItemMappingTag mParentTag;

  // Property: propertyList
  private ArrayList mPropertyList;

  // Parent PropertyView
  private MappedPropertyView mParentPropertyView;

  public void setItem(Object pItem) {
    mItem = pItem;
  }
  public Object getItem() {
    return mItem;
  }
  public void setItemEditor(Object pItemEditor)
  {
    mItemEditor = pItemEditor;
  }
  public Object getItemEditor()
  {
    return mItemEditor;
  }


  // Property: mode
  public void setMode(String pMode) {
    mMode = pMode;
  }

  /**
   * An empty own mode defers to the parent, whose getter in turn defers to its own parent, so the
   * nearest enclosing tag with a mode wins.
   */
  public String getMode() {
    if (StringUtils.isEmpty(mMode) && getParentItemMappingTag() != null)
      return getParentItemMappingTag().getMode();
    else
      return mMode;
  }//end getMode()

  // Property: showExpert
  public void setShowExpert(boolean pShowExpert) {
    mShowExpert = pShowExpert;
  }

  public boolean getShowExpert() {
    // Unlike the string properties, the parent's value wins whenever a parent exists; e.g.
    // showExpert="true" inside a parent that left it false yields false.
    if (getParentItemMappingTag() != null)
      return getParentItemMappingTag().getShowExpert();
    else
      return mShowExpert;
  }

  // Property: showDefault
  public void setShowDefault(boolean pShowDefault) {
    mShowDefault = pShowDefault;
  }

  public boolean getShowDefault() {
    // Not inherited: each tag uses its own value or the default, true.
    return mShowDefault;
  }

  // Property: displayId
  public void setDisplayId(boolean pDisplayId) {
  	mDisplayId = pDisplayId;
	}

	public boolean isDisplayId() {
    return mDisplayId;
	}

  // Property: transient
  public void setTransient(boolean pTransient) {
    mTransient = pTransient;
  }

  public boolean isTransient() {
    return mTransient;
  }

  /** Property: parentPropertyView **/
  public void setParentPropertyView(MappedPropertyView pParentPropertyView) {
    mParentPropertyView = pParentPropertyView;
  }
  public MappedPropertyView getParentPropertyView() {
    return mParentPropertyView;
  }

  // Property: viewMappingFactory
  public void setViewMappingFactory(String pViewMappingFactory) {
    mViewMappingFactory = pViewMappingFactory;
  }

  public String getViewMappingFactory() {

    // Resolution order: this tag's value, then the nearest enclosing tag that has one, then the
    // default factory path.
    if (StringUtils.isEmpty(mViewMappingFactory)) { //blank check

      if(getParentItemMappingTag() != null)
        return getParentItemMappingTag().getViewMappingFactory();

      return DEFAULT_VIEWMAPPING_FACTORY;
    }//end blank check

    else
      return mViewMappingFactory;

  }//end getViewMappingFactory()

  // Property: fallbackMode
  public void setFallbackMode(String pFallbackMode) {
    mFallbackMode = pFallbackMode;
  }

  public String getFallbackMode() {
    // With no own value and no parent, this returns the own value, which may be null or empty.
    if(StringUtils.isEmpty(mFallbackMode) && getParentItemMappingTag() != null)
      return getParentItemMappingTag().getFallbackMode();

    return mFallbackMode;
  }

  // Property: readOnlyMode
  public void setReadOnlyMode(String pReadOnlyMode) {
    mReadOnlyMode = pReadOnlyMode;
  }

  public String getReadOnlyMode() {
    if(StringUtils.isEmpty(mReadOnlyMode) && getParentItemMappingTag()!= null)
      return getParentItemMappingTag().getReadOnlyMode();

    return mReadOnlyMode;
  }

  // Property: mappingName
  public void setMappingName(String pMappingName) {
    mMappingName = pMappingName;
  }

  public String getMappingName() {
    if(StringUtils.isEmpty(mMappingName) && getParentItemMappingTag() != null)
      return getParentItemMappingTag().getMappingName();

    return mMappingName;
  }//end getMappingName()

  public void setItemPath(String pPath) {
    mItemPath = pPath;
  }

  public String getItemPath() {
    return mItemPath;
  }

  public void setItemName(String pItemName) {
    mItemName = pItemName;
  }

  public String getItemName() {
    return mItemName;
  }

  // Property: propertyList
  public void setPropertyList(ArrayList pList) {
    mPropertyList = pList;
  }
  public ArrayList getPropertyList() {
    return mPropertyList;
  }

  /**
   * This method will return the encoded type as it was set, in the
   * form itemPath:itemName, or null
   *
   * @return the encoded type
   */
  public String getEncodedType() {
    return mEncodedType;
  }

  public void setEncodedType(String pType) {
    mEncodedType = pType;

    // Splits at the first colon, e.g. "/atg/x/Repo:product" gives path "/atg/x/Repo" and name
    // "product". A string with no colon or with a leading colon leaves path and name unchanged, as
    // does null.
    if (!StringUtils.isEmpty(getEncodedType())) {

      int delimPos = mEncodedType.indexOf(':');
      if (delimPos > 0) {
        setItemPath(mEncodedType.substring(0, delimPos));
        setItemName(mEncodedType.substring(delimPos + 1));
      }
    }//if (!StringUtils.isEmpty(getEncodedType()))

  }//end setEncodedType

  public int doStartTag() throws JspException {

    DynamoHttpServletRequest request =
      ServletUtil.getDynamoRequest(pageContext.getRequest());

    MappedItem mappedItem = null;

    // The push must come before any getter call below, because the inherited getters read the
    // parent it records.
    pushItemMappingTag();
    try {                                               //ItemMapper

      // The factory is resolved by Nucleus path through the request, so the result depends on the
      // request's name context.
      ViewMappingFactory factory =
        (ViewMappingFactory) request.resolveName(getViewMappingFactory());

      ItemMapper mapper = null;
      // Path and name both set take precedence over the item object; if neither form is given,
      // mapper stays null.
      if (!StringUtils.isEmpty(getItemPath()) &&
        !StringUtils.isEmpty(getItemName())) {

        mapper = factory.createItemMapper(request,
                        getParentPropertyView(),
                        getItemPath(),
                        getItemName(),
                        getMode(),
                        getFallbackMode(),
                        getReadOnlyMode(),
                        getMappingName(),
                        getPropertyList(), getItemEditor());

        // The item, if given, is also set on a mapper built from path and name.
        if (mapper != null && getItem() != null)
          mapper.setItem(getItem());  //set item redundantly

      }//path and name
      else if (getItem() != null) {

        mapper = factory.createItemMapper(request,
                        getParentPropertyView(),
                        getItem(),
                        getMode(),
                        getFallbackMode(),
                        getReadOnlyMode(),
                        getMappingName(),
                        getPropertyList(), getItemEditor());
      }

      if (mapper != null) {

        // The flags are copied after creation, so they apply whichever factory method built the
        // mapper.
        mapper.setShowDefault(getShowDefault());
        mapper.setShowExpert(getShowExpert());
        mapper.setTransient(isTransient());

        {
          // Display of ids on the mapper comes from the global configuration component, not from
          // this tag's displayId property.
          BIZUIConfiguration config = (BIZUIConfiguration) Nucleus.getGlobalNucleus().resolveName("/atg/bizui/Configuration");
          mapper.setDisplayId(config.isDisplayId());
        }

        MappedItem mi = factory.createMappedItem(mapper);
        // An item the factory cannot map is treated like no mapper: the page variable is null and
        // the body is skipped.
        if (mi.isMapped())
          mappedItem = mi;
      }

    }                                                               //ItemMapper

    catch(ItemMappingException iie){
      // Mapping failures surface as JspException, keeping the original exception as the cause.
      throw new JspException(iie.getMessage(), iie);
    }

    setPageVariable(mappedItem);

    // Skipping the body when nothing is mapped means nested tags never see an unusable item.
    return (mappedItem == null ? SKIP_BODY : EVAL_BODY_INCLUDE);
  }//end doStartTag()

  public int doEndTag() throws JspException {
    // The pop must run before unsetParameterData, because the pop needs the parent reference that
    // the reset clears.
    popItemMappingTag();
    unsetParameterData();

    return EVAL_PAGE;
  }//end doEndTag()

  /**
   * resets the parameter data of this tag.
   *
   */
  public void release(){
    super.release();
    unsetParameterData();
  }

  /**
   * Restores the per-use attributes and flags to their defaults so a reused handler does not
   * inherit the previous tag's settings.
   */
  protected void unsetParameterData(){
    setItem(null);
    setItemEditor(null);
    setMode(null);
    setMappingName(null);
    setReadOnlyMode(null);
    setItemPath(null);
    setItemName(null);
    setEncodedType(null);
    setPropertyList(null);

    setShowExpert(SHOW_EXPERT_DEFAULT);
    setShowDefault(SHOW_DEFAULT_DEFAULT);
    setDisplayId(DISPLAY_ID_DEFAULT);
    setTransient(TRANSIENT_DEFAULT);
    setParentItemMappingTag(null);
  }//end unsetParameterData()

  /**
   * sets the parent GetItemMappingTag
   */
  void setParentItemMappingTag(GetItemMappingTag pParentTag) {
    mParentTag = pParentTag;
  }

  /**
   * retrieves the parent GetItemMappingTag
   */
  GetItemMappingTag getParentItemMappingTag() {
    return mParentTag;
  }

  protected void pushItemMappingTag() {
    // Saves whatever tag currently holds the attribute, or null at the outermost level, and then
    // installs this tag, so nested tags see it as their parent.
    setParentItemMappingTag((GetItemMappingTag) pageContext.getRequest().getAttribute(FORM_TAG_PARAM_NAME));
    pageContext.getRequest().setAttribute(FORM_TAG_PARAM_NAME, this);
  }//end pushItemMappingTag()

  protected void popItemMappingTag() {
    // Restores the enclosing tag, or removes the attribute at the outermost level, so sibling tags
    // after this one see the same parent this one saw.
    if (getParentItemMappingTag() != null)
      pageContext.getRequest().setAttribute(FORM_TAG_PARAM_NAME, getParentItemMappingTag());
    else
      pageContext.getRequest().removeAttribute(FORM_TAG_PARAM_NAME);
    setParentItemMappingTag(null);
  }//end popItemMappingTag()

  /**
   * <p>Callers need to instantiate this tag when finding the id for a
   * a given page variable
   */
  public static class TEI
  extends PageVariableTagSupport.TEI
  {
    protected String getIdType(TagData pData) {
      return "atg.web.viewmapping.MappedItem";
    }

    protected String getTagName() {
      return "getItemMapping";
    }
  }

}
