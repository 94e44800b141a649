/*
 * Supplies the configuration from which ActiveAndroid's content provider base class sets up the
 * app's SQLite database. It sets the file name, the schema version, the model classes that become
 * tables and one custom type serializer. The configuration is rebuilt from the provider's context
 * each time getConfiguration is called.
 */
package com.torvenix.sejourmobile.core.provider;

import com.activeandroid.Configuration;
import com.activeandroid.content.ContentProvider;
import com.torvenix.sejourmobile.core.data.model.mdlAnnouncement;
import com.torvenix.sejourmobile.core.data.model.mdlCurrency;
import com.torvenix.sejourmobile.core.data.model.mdlDashboard;
import com.torvenix.sejourmobile.core.data.model.mdlFacilityPicture;
import com.torvenix.sejourmobile.core.data.model.mdlHotel;
import com.torvenix.sejourmobile.core.data.model.mdlInHouseCustomer;
import com.torvenix.sejourmobile.core.data.model.mdlInHouseCustomerHeader;
import com.torvenix.sejourmobile.core.data.model.mdlInfoCoctail;
import com.torvenix.sejourmobile.core.data.model.mdlIsTicketSaleSuccess;
import com.torvenix.sejourmobile.core.data.model.mdlMobileParams;
import com.torvenix.sejourmobile.core.data.model.mdlRehTur;
import com.torvenix.sejourmobile.core.data.model.mdlSejourParam;
import com.torvenix.sejourmobile.core.data.model.mdlSystemParams;
import com.torvenix.sejourmobile.core.data.model.mdlTicket;
import com.torvenix.sejourmobile.core.data.model.mdlTicketCustomer;
import com.torvenix.sejourmobile.core.data.model.mdlTicketPreview;
import com.torvenix.sejourmobile.core.data.model.mdlTicketReport;
import com.torvenix.sejourmobile.core.data.model.mdlTourDef;
import com.torvenix.sejourmobile.core.data.model.mdlTourDefImage;
import com.torvenix.sejourmobile.core.data.model.mdlTourDepar;
import com.torvenix.sejourmobile.core.data.model.mdlTourDetail;
import com.torvenix.sejourmobile.core.data.model.mdlTourExtra;
import com.torvenix.sejourmobile.core.data.model.mdlTourOperator;
import com.torvenix.sejourmobile.core.data.model.mdlTourOutDays;
import com.torvenix.sejourmobile.core.data.model.mdlTourPackage;
import com.torvenix.sejourmobile.core.data.model.mdlTurKisiExt;
import com.torvenix.sejourmobile.core.data.model.mdlUser;
import com.torvenix.sejourmobile.core.util.UtilsDateSerializer;

public class DatabaseContentProvider extends ContentProvider {
    /**
     * ActiveAndroid reads its database settings from the Configuration returned here.
     */
    @Override
    protected Configuration getConfiguration() {

        // The builder needs the provider's context, which is only set once the provider is
        // attached, so this must not run earlier.
        final Configuration.Builder builder = new Configuration.Builder(getContext());
        // Raising the version number is what makes ActiveAndroid upgrade an existing database and
        // apply migration scripts for newer versions. A model class left out of this list gets no
        // table. Renaming the file leaves the old database unused and starts from an empty one.
        builder.setDatabaseName("sejourmobile.db")
                .setDatabaseVersion(17)
                .addModelClasses(mdlHotel.class, mdlCurrency.class, mdlUser.class,
                        mdlTourDetail.class, mdlSystemParams.class, mdlInHouseCustomer.class,
                        mdlTourDef.class, mdlTourPackage.class, mdlTicket.class,
                        mdlTicketCustomer.class, mdlTourOperator.class, mdlTicketPreview.class,
                        mdlAnnouncement.class, mdlMobileParams.class, mdlFacilityPicture.class,
                        mdlDashboard.class, mdlInfoCoctail.class, mdlTicketReport.class,
                        mdlTourDefImage.class, mdlSejourParam.class, mdlTourDepar.class,
                        mdlTourOutDays.class, mdlInHouseCustomerHeader.class,
                        mdlRehTur.class, mdlTourExtra.class, mdlTurKisiExt.class,
                        mdlIsTicketSaleSuccess.class);

        // Registers the serializer so that fields of the type it handles are converted to and from
        // a column value whenever models are saved and loaded.
        builder.addTypeSerializer(UtilsDateSerializer.class);

        return builder.create();
    }
}
