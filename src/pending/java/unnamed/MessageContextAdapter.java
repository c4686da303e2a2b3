/*
 * Exposes a push configuration object as the IMessageContext the push manager reads. Each getter
 * returns one field of the stored config at call time, so later changes to those fields show
 * through.
 */
package unnamed;

import android.content.Context;

import com.bytedance.push.OooO00o;
import com.ss.android.pushmanager.IMessageContext;

public class MessageContextAdapter implements IMessageContext {
    private final OooO00o config;

    /**
     * The config is kept by reference; a null config makes every getter throw
     * NullPointerException.
     */
    public MessageContextAdapter(OooO00o pushConfig) {
        this.config = pushConfig;
    }

    @Override // com.ss.android.pushmanager.IMessageContext
    public int getAid() {
        return this.config.OooO0O0_3;
    }

    @Override // com.ss.android.pushmanager.IMessageContext
    public String getAppName() {
        return this.config.OooOO0;
    }

    @Override // com.ss.android.pushmanager.IMessageContext
    public Context getContext() {
        return this.config.OooO00o_4;
    }

    @Override // com.ss.android.pushmanager.IMessageContext
    public String getTweakedChannel() {
        return this.config.OooO0oo;
    }

    @Override // com.ss.android.pushmanager.IMessageContext
    public int getUpdateVersionCode() {
        return this.config.OooO0Oo;
    }

    @Override // com.ss.android.pushmanager.IMessageContext
    public String getVersion() {
        return this.config.OooO0o0;
    }

    @Override // com.ss.android.pushmanager.IMessageContext
    public int getVersionCode() {
        return this.config.OooO0OO;
    }
}
