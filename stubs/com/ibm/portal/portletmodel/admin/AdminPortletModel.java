// Stand-in for WebSphere Portal's API.
package com.ibm.portal.portletmodel.admin;

public interface AdminPortletModel {
    PortletDefinitionList getPortletDefinitionList();
}
