<%@ taglib uri="bizui" prefix="biz" %>
<html><body>
<h1>getRenderPortletId</h1>
<p>Parameter: workflow (a workflow name).</p>
<biz:getRenderPortletId id="portletId" workflowName="${param.workflow}"/>
<p>Portlet id: <%= portletId %></p>
</body></html>
