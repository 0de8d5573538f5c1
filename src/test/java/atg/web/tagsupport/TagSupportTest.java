/*
 * Tests the tag base classes, each through a direct or anonymous subclass on a MockPageContext. It
 * covers the TEI check that a tag has id or var, scope names in PageVariableTagSupport, the
 * boolean, collection and range helpers, and primary-key lookup through an evaluated expression.
 * Tags built on these bases share the rules asserted here.
 */
package atg.web.tagsupport;

import static org.junit.Assert.*;

import atg.bizui.taglib.ElementStateTag;
import atg.bizui.taglib.GetActivitySourceTag;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Collection;

import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagData;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockPageContext;

/**
 * The base classes, each through a small subclass, and the page-translation check.
 */
public class TagSupportTest
{
  //-------------------------------------
  private static TagData tagData(String[] pNamesAndValues)
  {
    // Builds TagData from alternating names and values; the integer division drops an odd trailing
    // name, so 5 strings give 2 attributes.
    Object[][] attributes = new Object[pNamesAndValues.length / 2][];
    for(int i = 0; i < attributes.length; i++) {
      attributes[i] = new Object[] { pNamesAndValues[2 * i], pNamesAndValues[2 * i + 1] };
    }
    return new TagData(attributes);
  }

  @Test
  public void translationCheckNeedsExactlyOneOfIdAndVar()
  {
    VarIdTEI tei = new GetActivitySourceTag.TEI();
    PrintStream err = System.err;
    ByteArrayOutputStream logged = new ByteArrayOutputStream();
    // isValid is expected to report failures on System.err, and the report should name the tag,
    // getActivitySource. The stream is captured here and restored in finally, so later output
    // prints normally.
    System.setErr(new PrintStream(logged, true));
    try {
      assertFalse(tei.isValid(tagData(new String[0])));
      assertTrue(logged.toString().contains("getActivitySource"));
      // Having both id and var is refused just as having neither is.
      assertFalse(tei.isValid(tagData(new String[] { "id", "a", "var", "b" })));
    } finally {
      System.setErr(err);
    }
    assertTrue(tei.isValid(tagData(new String[] { "var", "b" })));
    // With var instead of id, no scripting variable is declared, so getVariableInfo returns null.
    assertNull(tei.getVariableInfo(tagData(new String[] { "var", "b" })));
  }

  @Test
  public void elementStateDeclaresItsResultsTypeAsSourceCanNameIt()
  {
    // The name has a dot before Results, the form Java source can write, not the binary name with
    // a dollar sign.
    assertEquals("atg.bizui.taglib.ElementStateTag.Results",
                 new ElementStateTag.TEI().getVariableInfo(tagData(new String[] { "id", "s" }))[0].getClassName());
  }

  //-------------------------------------
  @Test
  public void scopeNamesIgnoreCaseBlankIsPageAndOthersAreRefused()
  {
    PageVariableTagSupport tag = new PageVariableTagSupport();
    MockPageContext pageContext = new MockPageContext();
    tag.setPageContext(pageContext);
    tag.setVar("v");
    // Scope names are matched without regard to case, so ReQuest means request scope.
    tag.setScope("ReQuest");
    tag.setPageVariable("r");
    assertEquals("r", pageContext.getRequest().getAttribute("v"));
    // A blank scope is expected to mean page scope.
    tag.setScope(" ");
    tag.setPageVariable("p");
    assertEquals("p", pageContext.getAttribute("v", PageContext.PAGE_SCOPE));
    // Setting null leaves no page attribute v behind.
    tag.setPageVariable(null);
    assertNull(pageContext.getAttribute("v"));
    try {
      // An unknown scope throws IllegalArgumentException with a message listing the four accepted
      // names.
      tag.setScope("global");
      fail();
    } catch(IllegalArgumentException e) {
      assertEquals("Invalid scope \"global\": the scope must be one of page, request, session or application.", e.getMessage());
    }
  }

  //-------------------------------------
  @Test
  public void booleanVariableAndBodyFollowTest() throws Exception
  {
    // The one-element array lets the anonymous subclass see a result that the test changes between
    // calls.
    final boolean[] result = { true };
    BooleanVariableTagSupport tag = new BooleanVariableTagSupport() {
      protected boolean test() { return result[0]; }
    };
    MockPageContext pageContext = new MockPageContext();
    tag.setPageContext(pageContext);
    tag.setVar("ok");
    // When test() returns true, Boolean.TRUE is stored and the body is included; when it returns
    // false, FALSE is stored and the body is skipped.
    assertEquals(Tag.EVAL_BODY_INCLUDE, tag.doStartTag());
    assertEquals(Boolean.TRUE, pageContext.getAttribute("ok"));
    result[0] = false;
    assertEquals(Tag.SKIP_BODY, tag.doStartTag());
    assertEquals(Boolean.FALSE, pageContext.getAttribute("ok"));
  }

  @Test
  public void collectionIsPublishedInPageScope() throws Exception
  {
    final Collection items = Arrays.asList(new String[] { "a", "b" });
    CollectionTagSupport tag = new CollectionTagSupport() {
      protected Collection getItems() { return items; }
    };
    MockPageContext pageContext = new MockPageContext();
    tag.setPageContext(pageContext);
    tag.setVar("items");
    // The scope is set to session, yet the collection is expected in page scope, and as the very
    // same object.
    tag.setScope("session");
    assertEquals(Tag.EVAL_BODY_INCLUDE, tag.doStartTag());
    assertSame(items, pageContext.getAttribute("items"));
  }

  @Test
  public void rangeCountAndIndexAreParsed()
  {
    RangeCollectionTagSupport tag = new RangeCollectionTagSupport() {
      protected Collection getItems() { return null; }
    };
    // Positive values parse as given.
    tag.setCount("5");
    tag.setIndex("2");
    assertEquals(5, tag.getCountAsInt());
    assertEquals(2, tag.getIndexAsInt());
    // A count of 0, or one that does not parse, gives -1; a negative or null index gives 0.
    tag.setCount("0");
    tag.setIndex("-3");
    assertEquals(-1, tag.getCountAsInt());
    assertEquals(0, tag.getIndexAsInt());
    tag.setCount("many");
    tag.setIndex(null);
    assertEquals(-1, tag.getCountAsInt());
    assertEquals(0, tag.getIndexAsInt());
  }

  @Test
  public void primaryKeyExpressionIsEvaluatedBeforeGetItem() throws Exception
  {
    GetByPrimaryKeyTagSupport tag = new GetByPrimaryKeyTagSupport() {
      // getItem sees the key after evaluation, so a key of 42 returns "item 42".
      protected Object getItem(String pPrimaryKey) { return pPrimaryKey.length() == 0 ? null : "item " + pPrimaryKey; }
    };
    MockPageContext pageContext = new MockPageContext();
    ((MockHttpServletRequest) pageContext.getRequest()).setParameter("pk", "42");
    tag.setPageContext(pageContext);
    tag.setId("found");
    // The key is an EL expression evaluated before getItem, so getItem receives 42, not the
    // expression text.
    tag.setPrimaryKey("${param.pk}");
    assertEquals(Tag.EVAL_BODY_INCLUDE, tag.doStartTag());
    assertEquals("item 42", pageContext.getAttribute("found"));
    // The parameter none is never set, and found is expected to be null afterwards.
    tag.setPrimaryKey("${param.none}");
    tag.doStartTag();
    assertNull(pageContext.getAttribute("found"));
  }

} // End of TagSupportTest
