<%@ taglib uri="bizui" prefix="biz" %>
<%@ page import="atg.bizui.activity.ActivitySource,java.util.Arrays" %>
<html><body>
<h1>getActivitySource</h1>
<p>Parameters: id (an activity source id), else workflow (a workflow name).</p>
<% if(request.getParameter("id") != null) { %>
<biz:getActivitySource var="source" activitySourceId="${param.id}" workflowName="${param.workflow}"/>
<% } else { %>
<biz:getActivitySource var="source" workflowName="${param.workflow}"/>
<% } %>
<% ActivitySource source = (ActivitySource) pageContext.getAttribute("source");
   if(source == null) { %>
<p>No activity source found.</p>
<% } else { %>
<p>Source <%= source.getId() %>: <%= source.getURL() %>, workflows <%= Arrays.asList(source.getWorkflows()) %></p>
<% } %>
</body></html>
