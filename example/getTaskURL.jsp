<%@ taglib uri="bizui" prefix="biz" %>
<%@ page import="atg.bizui.activity.ActivityInfo" %>
<html><body>
<h1>getTaskURL</h1>
<p>Parameters: id and workflowName of the task (no id: no task), activityId, useTaskActivity
(true unless false).</p>
<% if(request.getParameter("id") != null) { %>
<jsp:useBean id="task" class="atg.workflow.TaskInfo" scope="request"/>
<jsp:setProperty name="task" property="*"/>
<% } %>
<biz:getTaskURL var="info" task="${requestScope.task}" activityId="${param.activityId}"
    useTaskActivity="${param.useTaskActivity != 'false'}"/>
<p>URL: <%= ((ActivityInfo) pageContext.getAttribute("info")).getURL() %></p>
</body></html>
