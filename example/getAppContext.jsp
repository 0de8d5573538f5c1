<%@ taglib uri="bizui" prefix="biz" %>
<html><body>
<h1>getAppContext</h1>
<p>Parameter: name (the display name of a running web application, such as example).</p>
<biz:getAppContext id="appContext" webAppName="<%= request.getParameter(\"name\") %>"/>
<p>Context path: <%= appContext == null ? null : appContext.getContextPath() %></p>
</body></html>
