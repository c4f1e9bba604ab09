/*
 * Checks SiteDesignPortlet's view dispatch and resource answers against a StandInPortal bound in a
 * mock JNDI context under the PortletModelProvider service name. setUp fills the portal and
 * initializes a new portlet before each test. view renders a request and returns the included JSP
 * path. serve sends an optional activity and ids as a resource request and returns the written
 * text.
 */
package com.ibm.sitedesignportletproject;

import static org.junit.Assert.assertEquals;

import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.springframework.mock.jndi.SimpleNamingContextBuilder;
import org.springframework.mock.web.portlet.MockPortletConfig;
import org.springframework.mock.web.portlet.MockRenderRequest;
import org.springframework.mock.web.portlet.MockRenderResponse;
import org.springframework.mock.web.portlet.MockResourceRequest;
import org.springframework.mock.web.portlet.MockResourceResponse;

import portalstandin.StandInPortal;

public class SiteDesignPortletTest {

    private SiteDesignPortlet portlet;

    @Before
    public void setUp() throws Exception {
        StandInPortal portal = new StandInPortal();
        portal.add("idA", "TitleA").title(Locale.FRENCH, "TitreA").source("s1", "e1").source("s2", "e2")
                .target("t1", "e3");
        portal.add("idC", "TitleC").source("s3", "e4");
        // The ampersand in this id is what the escaping checks rest on: source and target answers
        // expect it as &amp;, while the list expects it raw.
        portal.add("id&B", "TitleB").source("s4", "e5").target("t2", "e6");
        SimpleNamingContextBuilder.emptyActivatedContextBuilder()
                .bind("portletservice/com.ibm.portal.portlet.service.model.PortletModelProvider", portal);
        portlet = new SiteDesignPortlet();
        portlet.init(new MockPortletConfig());
    }

    private String view(String contentType, String markup) throws Exception {
        MockRenderRequest request = new MockRenderRequest();
        request.addPreferredResponseContentType(contentType);
        request.setProperty("wps.markup", markup);
        MockRenderResponse response = new MockRenderResponse();
        portlet.doView(request, response);
        return response.getIncludedUrl();
    }

    private String serve(String activity, String... ids) throws Exception {
        MockResourceRequest request = new MockResourceRequest();
        if (activity != null) {
            // With a null activity neither the body nor the parameter is set, and that case is
            // expected to give the title list.
            request.setContent(("activity=" + activity).getBytes("UTF-8"));
            request.setParameter("activity", activity);
        }
        if (ids.length > 0) {
            request.setParameter("portletPMOIDs", ids);
        }
        MockResourceResponse response = new MockResourceResponse();
        portlet.serveResource(request, response);
        return response.getContentAsString();
    }

    @Test
    public void viewIncludesTheJspOfTheMarkup() throws Exception {
        assertEquals("/_SiteDesignPortlet/jsp/html/SiteDesignPortletView.jsp", view("text/html", null));
        assertEquals("/_SiteDesignPortlet/jsp/wml/SiteDesignPortletView.jsp", view("text/vnd.wap.wml", null));
        assertEquals("/_SiteDesignPortlet/jsp/chtml/SiteDesignPortletView.jsp", view("text/html", "chtml"));
    }

    @Test
    public void listWritesEnglishTitlesThenIds() throws Exception {
        // Titles follow insertion order and stay English even though idA also has a French title,
        // then the ids follow after the :: divider.
        assertEquals("TitleA,TitleC,TitleB::idA,idC,id&B", serve(null));
    }

    @Test
    public void sourcesAreGroupedPerPortletWithTheIdEscaped() throws Exception {
        assertEquals("idA,s1,e1::idA,s2,e2|id&amp;B,s4,e5", serve("chkSrcPortlets", "idA", "id&B"));
    }

    @Test
    public void targetsSkipTheSeparatorForAPortletWithoutTargets() throws Exception {
        // idC has no targets, so only one | separator is expected between the idA and id&B groups.
        assertEquals("idA,t1,e3|id&amp;B,t2,e6", serve("chkTargetPortlets", "idA", "idC", "id&B"));
    }

    @Test
    public void unknownActivityOrNoIdsWriteNothing() throws Exception {
        assertEquals("", serve("other", "idA"));
        assertEquals("", serve("chkSrcPortlets"));
    }

    @Test
    public void listIsEmptyWithoutTheModelService() throws Exception {
        // Rebinding an empty context after init removes the model service; the list is then
        // expected as empty text rather than an exception.
        SimpleNamingContextBuilder.emptyActivatedContextBuilder();
        assertEquals("", serve(null));
    }
}
