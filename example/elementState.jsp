<%@ taglib uri="bizui" prefix="biz" %>
<%@ page import="atg.bizui.taglib.ElementStateTag,java.util.Iterator" %>
<jsp:useBean id="state" class="atg.bizui.ui.state.ElementState" scope="session"/>
<html><body>
<h1>elementState</h1>
<p>Parameters: key (blank: every known element), value (true or false; left out: read only).</p>
<% if(request.getParameter("value") == null) { %>
<biz:elementState var="result" elementState="${sessionScope.state}" key="${param.key}"/>
<% } else { %>
<biz:elementState var="result" elementState="${sessionScope.state}" key="${param.key}" value="${param.value}"/>
<% } %>
<p>Expanded: <%= ((ElementStateTag.Results) pageContext.getAttribute("result")).getExpanded() %></p>
<h2>Known elements</h2>
<ul>
<% for(Iterator i = state.getExpandedElements().keySet().iterator(); i.hasNext(); ) {
     pageContext.setAttribute("element", i.next()); %>
<biz:elementState id="known" elementState="${sessionScope.state}" key="${element}"/>
<li><%= pageContext.getAttribute("element") %>: <%= known.getExpanded() %></li>
<% } %>
</ul>
</body></html>
