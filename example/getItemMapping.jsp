<%@ taglib uri="bizui" prefix="biz" %>
<%@ page import="atg.web.viewmapping.MappedItem" %>
<html><body>
<h1>getItemMapping</h1>
<p>Parameters: type (path:name), mode, fallbackMode, readOnlyMode, mappingName; text (an item
that the nested tag maps with the same modes).</p>
<biz:getItemMapping var="mapped" encodedType="${param.type}" mode="${param.mode}"
    fallbackMode="${param.fallbackMode}" readOnlyMode="${param.readOnlyMode}" mappingName="${param.mappingName}">
<% MappedItem mapped = (MappedItem) pageContext.getAttribute("mapped"); %>
<p>View: <%= mapped.getView() %> (display id <%= mapped.getItemMapper().isDisplayId() %>)</p>
<biz:getItemMapping var="nested" item="${param.text}">
<p>Nested view of the text: <%= ((MappedItem) pageContext.getAttribute("nested")).getView() %></p>
</biz:getItemMapping>
</biz:getItemMapping>
<% if(pageContext.getAttribute("mapped") == null) { %>
<p>No view is mapped.</p>
<% } %>
</body></html>
