// Stand-in for WebSphere Portal's API: an in-memory portal that a caller fills with portlets.
package portalstandin;

import com.ibm.portal.IterableListModel;
import com.ibm.portal.ObjectID;
import com.ibm.portal.portlet.service.PortletServiceHome;
import com.ibm.portal.portlet.service.model.PortletModelProvider;
import com.ibm.portal.portletmodel.CommunicationEndpoint;
import com.ibm.portal.portletmodel.CommunicationEndpointProvider;
import com.ibm.portal.portletmodel.PortletDefinition;
import com.ibm.portal.portletmodel.admin.AdminPortletModel;
import com.ibm.portal.portletmodel.admin.PortletDefinitionList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.portlet.PortletRequest;
import javax.portlet.PortletResponse;

public class StandInPortal implements PortletServiceHome, PortletModelProvider, AdminPortletModel,
        PortletDefinitionList {

    private final List<Definition> definitions = new ArrayList<>();

    public Definition add(String id, String englishTitle) {
        Definition definition = new Definition(new Id(id));
        definitions.add(definition);
        return definition.title(Locale.ENGLISH, englishTitle);
    }

    public Object getPortletService(Class service) {
        return service.cast(this);
    }

    /**
     * Request and response are ignored here, so every call returns this same portal whatever the
     * request; WebSphere Portal takes them to build the model for that request.
     */
    public AdminPortletModel getAdminPortletModel(PortletRequest request, PortletResponse response) {
        return this;
    }

    public PortletDefinitionList getPortletDefinitionList() {
        return this;
    }

    public Iterator iterator() {
        return definitions.iterator();
    }

    public PortletDefinition getPortletDefinition(ObjectID id) {
        for (Definition definition : definitions) {
            if (definition.id.equals(id)) {
                return definition;
            }
        }
        return null;
    }

    /** An object id that compares by its serialized id. */
    public static class Id implements ObjectID {
        private final String serialized;

        public Id(String serialized) {
            this.serialized = serialized;
        }

        public boolean equals(Object other) {
            return other instanceof Id && ((Id) other).serialized.equals(serialized);
        }

        public int hashCode() {
            return serialized.hashCode();
        }

        public String toString() {
            return "ObjectID('" + serialized + "')";
        }
    }

    public static class Definition implements PortletDefinition, CommunicationEndpointProvider {
        private final Id id;
        private final Map<Locale, String> titles = new HashMap<>();
        private final List<CommunicationEndpoint> sources = new ArrayList<>();
        private final List<CommunicationEndpoint> targets = new ArrayList<>();

        Definition(Id id) {
            this.id = id;
        }

        public Definition title(Locale locale, String title) {
            titles.put(locale, title);
            return this;
        }

        public Definition source(String name, String id) {
            sources.add(endpoint(name, id));
            return this;
        }

        public Definition target(String name, String id) {
            targets.add(endpoint(name, id));
            return this;
        }

        public String getTitle(Locale locale) {
            return titles.get(locale);
        }

        public ObjectID getObjectID() {
            return id;
        }

        public CommunicationEndpointProvider getEndpointProvider() {
            return this;
        }

        public IterableListModel getSources() {
            return sources::iterator;
        }

        public IterableListModel getTargets() {
            return targets::iterator;
        }
    }

    private static CommunicationEndpoint endpoint(String name, String id) {
        return new CommunicationEndpoint() {
            public String getName() {
                return name;
            }

            public ObjectID getObjectID() {
                return new Id(id);
            }
        };
    }
}
