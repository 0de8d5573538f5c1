/*
 * Runs getItemMapping through its wrapper and checks which view the stored MappedItem carries: for
 * an encoded type, for an item's class, under a mapping name, and with a read-only mode. It also
 * checks how nested tags share state through the request. The expected JSP paths rest on the
 * configured view mappings, keyed as in createMappedItem, for example /test/Repo:product:view.
 */
package atg.bizui.taglib;

import static org.junit.Assert.*;

import atg.bizui.taglib.elwrap.GetItemMappingTagWrapper;
import atg.web.viewmapping.ItemMappingException;
import atg.web.viewmapping.MappedItem;

import java.util.Date;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockPageContext;

/**
 * getItemMapping against the view mappings configured in src/test/resources/config.
 */
public class GetItemMappingTagTest
{
  private MockPageContext mPageContext = new MockPageContext();

  /**
   * Leaves mode unset when pMode is null, so a nested tag can take its mode from the enclosing
   * tag.
   */
  private GetItemMappingTagWrapper createTag(String pMode)
  {
    GetItemMappingTagWrapper tag = new GetItemMappingTagWrapper();
    tag.setPageContext(mPageContext);
    tag.setVar("mapped");
    if(pMode != null) {
      tag.setMode(pMode);
    }
    return tag;
  }

  /**
   * Throws NullPointerException when the tag stored no MappedItem under mapped.
   */
  private Object view()
  {
    return ((MappedItem) mPageContext.getAttribute("mapped")).getView();
  }

  //-------------------------------------
  @Test
  public void encodedTypeIsMappedAndUnmappedSkipsTheBody() throws Exception
  {
    ((MockHttpServletRequest) mPageContext.getRequest()).setParameter("type", "/test/Repo:product");
    GetItemMappingTagWrapper tag = createTag("view");
    // Type /test/Repo:product with mode view gives the key /test/Repo:product:view, which has a
    // view, so the body is included.
    tag.setEncodedType("${param.type}");
    assertEquals(Tag.EVAL_BODY_INCLUDE, tag.doStartTag());
    tag.doEndTag();
    assertEquals("/views/product.jsp", view());
    MappedItem mapped = (MappedItem) mPageContext.getAttribute("mapped");
    // The tag is expected to leave displayId false and to set showDefault true on the mapper it
    // builds.
    assertFalse(mapped.getItemMapper().isDisplayId());
    assertTrue(mapped.getItemMapper().isShowDefault());

    tag = createTag("view");
    tag.setEncodedType("/test/Repo:order");
    // No view is found for the order type, so the tag skips its body and stores nothing under
    // mapped.
    assertEquals(Tag.SKIP_BODY, tag.doStartTag());
    assertNull(mPageContext.getAttribute("mapped"));
  }

  @Test
  public void itemMapsByItsClassName() throws Exception
  {
    GetItemMappingTagWrapper tag = createTag("view");
    // With no item path, the type is the class name java.util.Date, so the key tried is
    // java.util.Date:view.
    tag.setItem(new Date());
    tag.doStartTag();
    assertEquals("/views/date.jsp", view());
  }

  @Test
  public void nestedTagInheritsModes() throws Exception
  {
    // With mode edit and fallback view, /test/Repo:product:edit is tried first and maps to
    // productEdit.jsp.
    GetItemMappingTagWrapper outer = createTag("edit");
    outer.setFallbackMode("view");
    outer.setEncodedType("/test/Repo:product");
    outer.doStartTag();
    assertEquals("/views/productEdit.jsp", view());

    // The inner tag sets no mode yet finds date.jsp, which shows it takes its modes from the outer
    // tag.
    GetItemMappingTagWrapper inner = createTag(null);
    inner.setItem(new Date());
    inner.doStartTag();
    assertEquals("/views/date.jsp", view());
    inner.doEndTag();
    // The request attribute stays while the outer tag is open and is removed only when the outer
    // tag ends.
    assertNotNull(mPageContext.getRequest().getAttribute(GetItemMappingTag.FORM_TAG_PARAM_NAME));
    outer.doEndTag();
    assertNull(mPageContext.getRequest().getAttribute(GetItemMappingTag.FORM_TAG_PARAM_NAME));
  }

  @Test
  public void mappingNameIsLookedUpAndMustExist() throws Exception
  {
    GetItemMappingTagWrapper tag = createTag("view");
    tag.setEncodedType("/test/Repo:product");
    // A mapping name overrides type and mode: the factory looks up summary alone.
    tag.setMappingName("summary");
    tag.doStartTag();
    tag.doEndTag();
    assertEquals("/views/summary.jsp", view());

    // A name with no view makes createMappedItem throw ItemMappingException, which is expected as
    // the cause of a JspException.
    tag.setMappingName("missing");
    try {
      tag.doStartTag();
      fail();
    } catch(JspException e) {
      assertTrue(e.getCause() instanceof ItemMappingException);
    }
  }

  @Test
  public void readOnlyModeReplacesModeWithoutAnItemEditor() throws Exception
  {
    // With no item editor, the read-only mode view replaces edit and gives product.jsp. Once an
    // editor is set, edit applies and productEdit.jsp is found.
    GetItemMappingTagWrapper tag = createTag("edit");
    tag.setReadOnlyMode("view");
    tag.setEncodedType("/test/Repo:product");
    tag.doStartTag();
    tag.doEndTag();
    assertEquals("/views/product.jsp", view());
    tag.setItemEditor(new Object());
    tag.doStartTag();
    assertEquals("/views/productEdit.jsp", view());
  }

} // End of GetItemMappingTagTest
