package ads;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.QueryInfo;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.unity3d.scar.adapter.common.b_2;
import com.unity3d.scar.adapter.common.d_2;
import com.unity3d.scar.adapter.common.h_2;

import adapter.AdLoadListener;
import adapter.AdMetadata;

/**
 * Loader para anuncios premiados
 */
public class RewardedAdLoader extends BaseAdLoader
{
    /**
     * Construtor da classe
     * @param context		Contexto do aplicativo
     * @param queryInfo		Objeto de consulta
     * @param adConfig		Configuracao do anuncio
     * @param errorHandler	Manipulador de erros
     * @param rewardedListener	Listener de eventos do anuncio
     */
    public RewardedAdLoader(Context context, QueryInfo queryInfo, AdMetadata adConfig, d_2 errorHandler, h_2 rewardedListener) 
    {
        super(context, adConfig, queryInfo, errorHandler);
        // Must be a RewardedCallback: loadAdRequest takes its load callback from it and showAd
        // takes its reward listener from it, both through casts. adObject must be a RewardedAd
        // when not null.
        this.callbackHolder = new RewardedCallback(rewardedListener, this);
    }

    /**
     * Exibe o anuncio em tela
     * @param activity		Activity atual
     */
    @Override
    public void showAd(Activity activity) 
    {
        // Se existe o anuncio, o exibe em tela
    	if (adObject != null) 
        {
            ((RewardedAd) adObject).show(
                    activity, ((RewardedCallback) this.callbackHolder).getRewardListener());
        }
        else
        {
        	// Gera erro na tentativa de exibir o anuncio
            this.errorHandler.handleError(b_2.a(adConfig));
        }
    }

    /**
     * Realiza a carga do anuncio
     * @param adRequest		Objeto de requisicao
     * @param callback		Evento de callback
     */
    @Override
    protected void loadAdRequest(AdRequest adRequest, AdLoadListener callback) 
    {
        // The callback argument is not used directly. Results arrive through the holder's load
        // callback, which loadAd gave the listener just before this call.
        RewardedAd.load(
                context, adConfig.getAdUnitId(), adRequest,
                ((RewardedCallback) this.callbackHolder).getLoadCallback());
    }
}
