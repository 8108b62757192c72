/*
 * Registers, for each service interface the user centre looks up, the class that serves it, with
 * every name given as a string. serviceImpl maps eight interfaces to classes, extensionImpl adds
 * BootManager as an IBootWupBusinessReqExtension, and eventReceivers registers nothing.
 * QBContext.getService resolves interfaces through the manifests that AppManifest holds, and
 * MainActivityTest checks that an interface no manifest names gives null.
 */
package qb.account.manifest;

import com.tencent.common.manifest.EventReceiverImpl;
import com.tencent.common.manifest.Implementation;
import com.tencent.common.manifest.ModuleManifest;
import com.tencent.common.manifest.annotation.CreateMethod;
import com.tencent.common.manifest.annotation.Manifest;

/**
 * Module manifest of the services the user centre uses that QbbasebusinessManifest does not name.
 */
@Manifest
public class QbaccountManifest implements ModuleManifest {

    @Override
    public EventReceiverImpl[] eventReceivers() {
        // An empty array, so this module receives no events.
        return new EventReceiverImpl[] { };
    }

    @Override
    public Implementation[] extensionImpl() {
        // There is one extension entry, in which BootManager supplies
        // IBootWupBusinessReqExtension. The same class also serves IBootService below. Both string
        // arrays are left empty.
        return new Implementation[] {
            new Implementation(QbaccountManifest.class,
                    "com.tencent.mtt.base.wup.facade.IBootWupBusinessReqExtension",
                    CreateMethod.GET,
                    "com.tencent.mtt.boot.BootManager",
                    new String[] {  },
                    new String[] {  } ),
        };
    }

    @Override
    public Implementation[] serviceImpl() {
        // Each entry pairs an interface name with the class that serves it, and every entry uses
        // CreateMethod.GET. FrameworkDelegate is named for both IFrameworkDelegate and
        // IInternalDispatchServer, so one class answers both the window lookup and the dispatch
        // lookup.
        return new Implementation[] {
            new Implementation(QbaccountManifest.class,
                    "com.tencent.mtt.base.account.facade.IAccountService",
                    CreateMethod.GET,
                    "com.tencent.mtt.base.account.QBAccountService" ),
            new Implementation(QbaccountManifest.class,
                    "com.tencent.mtt.businesscenter.facade.IFrameworkDelegate",
                    CreateMethod.GET,
                    "com.tencent.mtt.businesscenter.FrameworkDelegate" ),
            new Implementation(QbaccountManifest.class,
                    "com.tencent.mtt.businesscenter.facade.IInternalDispatchServer",
                    CreateMethod.GET,
                    "com.tencent.mtt.businesscenter.FrameworkDelegate" ),
            new Implementation(QbaccountManifest.class,
                    "com.tencent.mtt.boot.facade.IBootService",
                    CreateMethod.GET,
                    "com.tencent.mtt.boot.BootManager" ),
            new Implementation(QbaccountManifest.class,
                    "com.tencent.mtt.base.stat.facade.IStatisticsModuleService",
                    CreateMethod.GET,
                    "com.tencent.mtt.base.stat.StatManager" ),
            new Implementation(QbaccountManifest.class,
                    "com.tencent.mtt.businesscenter.facade.IConfigService",
                    CreateMethod.GET,
                    "com.tencent.mtt.businesscenter.config.ConfigService" ),
            new Implementation(QbaccountManifest.class,
                    "com.tencent.mtt.browser.update.facade.IUpgradeService",
                    CreateMethod.GET,
                    "com.tencent.mtt.browser.update.UpgradeService" ),
            new Implementation(QbaccountManifest.class,
                    "com.tencent.mtt.browser.push.facade.IPushTokenSerivce",
                    CreateMethod.GET,
                    "com.tencent.mtt.browser.push.PushTokenService" ),
        };
    }
}
