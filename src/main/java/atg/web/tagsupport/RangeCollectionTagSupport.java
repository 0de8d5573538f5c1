package atg.web.tagsupport;

public abstract class RangeCollectionTagSupport
  extends CollectionTagSupport
{
  //-------------------------------------
  /**
   * Class version string
   */
  public static String CLASS_VERSION =
    "$Id: //product/BIZUI/version/10.0.3/taglibs/bizui/classes/atg/web/tagsupport/RangeCollectionTagSupport.java#2 $$Change: 651448 $";
  
  //-------------------------------------
  // Attributes
  //
  protected int     mCount = -1;

  /** The number of elements to return starting at idx. 0 (zero) or less indicates all elements. */
  public void     setCount(String pCount)
  {
    try {
      mCount = Integer.parseInt(pCount);
      // Zero and negatives fold into the single -1 sentinel, so callers test one value. For
      // example, "0" gives -1.
      if(mCount <= 0) {
        mCount = -1;
      }
    } catch(NumberFormatException e) {
      // Non-numeric text and null both land here, because parseInt throws NumberFormatException
      // for either.
      mCount = -1;
    }
  } // setCount

  public String   getCount()
  {
    // For "all" this returns "-1", not the text originally passed in.
    return Integer.toString(mCount);
  } // getCount

  public int      getCountAsInt()
  {
    return mCount;
  } // getCountAsInt


  //-------------------------------------
  protected int     mIndex;

  /** idx starts with 0. */
  public void     setIndex(String pIndex)
  {
    try {
      mIndex = Integer.parseInt(pIndex);
      // Negative indexes clamp to 0. For example, "-3" gives 0.
      if(mIndex < 0) {
        mIndex = 0;
      }
    } catch(NumberFormatException e) {
      mIndex = 0;
    }
  } // setIndex

  public String   getIndex()
  {
    return Integer.toString(mIndex);
  } // getIndex

  public int      getIndexAsInt()
  {
    return mIndex;
  } // getIndexAsInt



  //-------------------------------------------
  /**
   * Uses default (evaluate expressions) behavior. Subclasses should document this.
   * Must be used with either setId() or setVar().
   */
  public RangeCollectionTagSupport()
  {
  } // <init>

  //-------------------------------------
  /**
   * @param pEvaluateExpressions whether or not to set tag attributes.
   *  Subclasses should document this. If false, then subclasses must
   *  implement the locating of any scoped objects such that
   *  the getItems() method can use them.
   **/
  public RangeCollectionTagSupport(boolean pEvaluateExpressions)
  {
    super(pEvaluateExpressions);
  } // <init>


  //-------------------------------------
  public void  release()
  {
    super.release();
    // Resets through the setters to the defaults: all elements, starting at index 0.
    setCount("-1");
    setIndex("0");
  } // release


} // End of RangeCollectionTagSupport
