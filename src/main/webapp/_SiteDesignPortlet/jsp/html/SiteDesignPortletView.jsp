<%@ taglib uri="http://java.sun.com/portlet_2_0" prefix="portlet" %>
<portlet:defineObjects/>
<div id="<portlet:namespace/>portlets"></div>
<button onclick="<portlet:namespace/>check('chkSrcPortlets')">Sources</button>
<button onclick="<portlet:namespace/>check('chkTargetPortlets')">Targets</button>
<pre id="<portlet:namespace/>answer"></pre>
<script>
var <portlet:namespace/>url = '<portlet:resourceURL escapeXml="false"/>';

function <portlet:namespace/>check(activity) {
    var body = 'activity=' + activity;
    var boxes = document.getElementById('<portlet:namespace/>portlets').getElementsByTagName('input');
    for (var i = 0; i < boxes.length; i++) {
        if (boxes[i].checked) {
            body += '&portletPMOIDs=' + encodeURIComponent(boxes[i].value);
        }
    }
    var request = new XMLHttpRequest();
    request.open('POST', <portlet:namespace/>url);
    request.setRequestHeader('Content-Type', 'application/x-www-form-urlencoded');
    request.onload = function () {
        document.getElementById('<portlet:namespace/>answer').textContent = request.responseText;
    };
    request.send(body);
}

(function () {
    var request = new XMLHttpRequest();
    request.open('GET', <portlet:namespace/>url);
    request.onload = function () {
        // The answer is "title,title,...::id,id,...": the nth title goes with the nth id.
        var parts = request.responseText.split('::');
        var titles = parts[0].split(','), ids = parts[1].split(',');
        var list = document.getElementById('<portlet:namespace/>portlets');
        for (var i = 0; i < ids.length; i++) {
            var label = document.createElement('label'), box = document.createElement('input');
            box.type = 'checkbox';
            box.value = ids[i];
            label.appendChild(box);
            label.appendChild(document.createTextNode(titles[i]));
            list.appendChild(label);
            list.appendChild(document.createElement('br'));
        }
    };
    request.send();
})();
</script>
