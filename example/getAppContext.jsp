<%@ taglib uri="bizui" prefix="biz" %>
<html><body>
<h1>getAppContext</h1>
<p>Parameter: name (the display name of a running web application, such as example).</p>
<biz:getAppContext id="contextPath" webAppName="<%= request.getParameter(\"name\") %>"/>
<p>Context path: <%= contextPath %></p>
</body></html>
