// Stand-in for the platform's container JSP exception: a JspException.
package atg.servlet.jsp;

import javax.servlet.jsp.JspException;

public class ContainerJspException
  extends JspException
{
} // End of ContainerJspException
