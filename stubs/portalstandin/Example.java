// Stand-in for WebSphere Portal: does its part to run SiteDesignPortlet. Arguments: [ACTIVITY ID...]
package portalstandin;

import com.ibm.sitedesignportletproject.SiteDesignPortlet;

import java.util.Arrays;
import java.util.Locale;

import org.springframework.mock.jndi.SimpleNamingContextBuilder;
import org.springframework.mock.web.portlet.MockPortletConfig;
import org.springframework.mock.web.portlet.MockRenderRequest;
import org.springframework.mock.web.portlet.MockRenderResponse;
import org.springframework.mock.web.portlet.MockResourceRequest;
import org.springframework.mock.web.portlet.MockResourceResponse;

public class Example {

    public static void main(String[] args) throws Exception {
        StandInPortal portal = new StandInPortal();
        portal.add("Z1_news", "News").title(Locale.GERMAN, "Nachrichten")
                .source("articleSelected", "Z1_news_src");
        portal.add("Z2_weather", "Weather").source("citySelected", "Z2_weather_src")
                .target("showCity", "Z2_weather_tgt");
        portal.add("Z3_map", "Map").target("showPlace", "Z3_map_tgt").target("zoomTo", "Z3_map_zoom");
        SimpleNamingContextBuilder.emptyActivatedContextBuilder()
                .bind("portletservice/com.ibm.portal.portlet.service.model.PortletModelProvider", portal);

        SiteDesignPortlet portlet = new SiteDesignPortlet();
        portlet.init(new MockPortletConfig());
        MockRenderResponse view = new MockRenderResponse();
        portlet.doView(new MockRenderRequest(), view);
        System.out.println("view: " + view.getIncludedUrl());

        MockResourceResponse list = new MockResourceResponse();
        portlet.serveResource(new MockResourceRequest(), list);
        System.out.println("list: " + list.getContentAsString());

        if (args.length > 0) {
            String[] ids = Arrays.copyOfRange(args, 1, args.length);
            MockResourceRequest request = new MockResourceRequest();
            // Spring's mock requests never parse this body into parameters, unlike a portal
            // handling a real form post, so the same values are also set as parameters below.
            request.setContent(("activity=" + args[0] + "&portletPMOIDs=" + String.join("&portletPMOIDs=", ids))
                    .getBytes("UTF-8"));
            request.setParameter("activity", args[0]);
            request.setParameter("portletPMOIDs", ids);
            MockResourceResponse answer = new MockResourceResponse();
            portlet.serveResource(request, answer);
            System.out.println(args[0] + ": " + answer.getContentAsString());
        }
    }
}
