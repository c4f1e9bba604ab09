// Stand-in for WebSphere Portal's API.
package com.ibm.portal.portlet.service;

public interface PortletServiceHome {
    Object getPortletService(Class service);
}
