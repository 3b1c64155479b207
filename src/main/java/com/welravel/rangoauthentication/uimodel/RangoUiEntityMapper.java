/*
 * Converts a parsed HAL response tree into the parcelable RangoUi model: the entity with its
 * properties, links, actions, fields and validation errors. mapEntity is the only public entry
 * point and recurses over child entities. All other mapping is done by private static helpers,
 * each returning null for null input and otherwise building a new list in input order. The mapper
 * holds no state and is injected as a singleton, so one instance is shared.
 */
package com.welravel.rangoauthentication.uimodel;

import com.welravel.rangoauthentication.response.ErrorDetail;
import com.welravel.rangoauthentication.response.ErrorResponse;
import com.welravel.rangoauthentication.response.HalAction;
import com.welravel.rangoauthentication.response.HalEntity;
import com.welravel.rangoauthentication.response.HalField;
import com.welravel.rangoauthentication.response.HalProperties;
import com.welravel.rangoauthentication.response.RawLink;
import com.welravel.rangoauthentication.response.ValidationErrors;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class RangoUiEntityMapper {

    @Inject
    public RangoUiEntityMapper() {
    }

    /**
     * Returns null for a null entity. Otherwise the children list is never null, because it is
     * created empty and filled only when halEntity.entities is present. For a root with two
     * children that have no children of their own, this makes three calls and returns a root whose
     * entities list has two entries, each with an empty entities list.
     */
    public final RangoUiEntity mapEntity(HalEntity halEntity) {
        if (halEntity == null) {
            return null;
        } else {
            List<RangoUiEntity> entities = new ArrayList<>();

            if (halEntity.entities != null) {
                List<HalEntity> halEntitiesChildren = halEntity.entities;
                if (halEntitiesChildren != null) {
                    Iterator i = halEntitiesChildren.iterator();

                    while (i.hasNext()) {
                        HalEntity child = (HalEntity) i.next();
                        // A null child maps to a null element, so the result keeps the size and
                        // order of the source list.
                        entities.add(mapEntity(child));
                    }
                }
            }

            return new RangoUiEntity(halEntity.classes, entities, mapProperties(halEntity.properties), mapLinks(halEntity.links), mapActions(halEntity.actions), halEntity.title, halEntity.rel, halEntity.href);
        }
    }

    private static RangoUiProperty mapProperties(HalProperties properties) {
        // Validation errors and the nested error response go through their own helpers; the
        // remaining values are passed through unchanged.
        return properties != null ? new RangoUiProperty(mapUiErrors(properties.errors), properties.type, properties.target, properties.eventType, properties.href, mapUiData(properties.data), properties.captchaId) : null;
    }

    private static RangoUiErrors mapUiErrors(ValidationErrors errors) {
        // fieldErrors become the errors list and categoryErrors the warnings list of the resulting
        // RangoUiErrors.
        return errors != null ? new RangoUiErrors(mapErrors(errors.fieldErrors), mapErrors(errors.categoryErrors)) : null;
    }

    /**
     * A null list gives null and an empty list gives an empty list; null items become null entries
     * through mapError.
     */
    private static List<RangoUiError> mapErrors(List<ErrorDetail> errors) {
        if (errors != null) {
            List<RangoUiError> uiErrors = new ArrayList<>();
            Iterator i = errors.iterator();

            while (i.hasNext()) {
                ErrorDetail error = (ErrorDetail) i.next();
                uiErrors.add(mapError(error));
            }

            return uiErrors;
        } else {
            return null;
        }
    }

    private static RangoUiError mapError(ErrorDetail error) {
        return error != null ? new RangoUiError(error.target, error.message, error.code) : null;
    }

    private static RangoUiData mapUiData(ErrorResponse data) {
        return data != null ? new RangoUiData(mapError(data.error)) : null;
    }

    private static List<RangoUiLink> mapLinks(List<RawLink> links) {
        if (links != null) {
            List<RangoUiLink> uiLinks = new ArrayList<>();
            Iterator i = links.iterator();

            while (i.hasNext()) {
                RawLink link = (RawLink) i.next();
                uiLinks.add(new RangoUiLink(link.rel, link.href, link.title, link.type));
            }

            return uiLinks;
        } else {
            return null;
        }
    }

    private static List<RangoUiAction> mapActions(List<HalAction> actions) {
        if (actions != null) {
            List<RangoUiAction> uiActions = new ArrayList<>();
            Iterator i = actions.iterator();

            while (i.hasNext()) {
                HalAction action = (HalAction) i.next();
                uiActions.add(new RangoUiAction(action.name, action.classes, action.href, action.method, action.type, mapFields(action.fields), action.message, action.code));
            }

            return uiActions;
        } else {
            return null;
        }
    }

    private static List<RangoUiField> mapFields(List<HalField> fields) {
        if (fields != null) {
            List<RangoUiField> uiFields = new ArrayList<>();
            Iterator i = fields.iterator();

            while (i.hasNext()) {
                HalField field = (HalField) i.next();
                uiFields.add(new RangoUiField(field.name, field.type, field.value, field.title));
            }

            return uiFields;
        } else {
            return null;
        }
    }
}
