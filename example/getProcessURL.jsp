<%@ taglib uri="bizui" prefix="biz" %>
<%@ page import="atg.bizui.activity.ActivityInfo" %>
<jsp:useBean id="process" class="atg.epub.project.Process"/>
<jsp:setProperty name="process" property="*"/>
<html><body>
<h1>getProcessURL</h1>
<p>Parameters: id and workflowName of the process, projectView.</p>
<% if(request.getParameter("projectView") != null) { %>
<biz:getProcessURL var="info" process="${process}" projectView="${param.projectView}"/>
<% } else { %>
<biz:getProcessURL var="info" process="${process}"/>
<% } %>
<p>URL: <%= ((ActivityInfo) pageContext.getAttribute("info")).getURL() %></p>
</body></html>
