package ads;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.query.QueryInfo;
import com.unity3d.scar.adapter.common.b_2;
import com.unity3d.scar.adapter.common.d_2;
import com.unity3d.scar.adapter.common.g_2;

import adapter.AdLoadListener;
import adapter.AdMetadata;

/**
 * Loader para anuncios intersticiais
 */
public class InterstitialAdLoader extends BaseAdLoader 
{
	/**
    * Construtor da classe
    * @param context                    Contexto do aplicativo
    * @param queryInfo                  Objeto de consulta
    * @param adConfig                   Configuracao do anuncio
    * @param errorHandler               Manipulador de erros
    * @param interstitialListener       Listener de eventos do anuncio
    */
    public InterstitialAdLoader(Context context, QueryInfo queryInfo, AdMetadata adConfig, d_2 errorHandler, g_2 interstitialListener) 
    {
        super(context, adConfig, queryInfo, errorHandler);
        // Must be an InterstitialCallback, because loadAdRequest casts the holder to that type. It
        // is built after super() returns, so the base constructor never sees it set.
        this.callbackHolder = new InterstitialCallback(interstitialListener, this);
    }

    /**
     * Exibe o anuncio em tela
     * @param activity		Activity atual
     */
    @Override
    public void showAd(Activity activity) 
    {
        // adObject must be an InterstitialAd here, or the cast throws ClassCastException. When it
        // is null nothing is shown and the error goes to errorHandler instead.
        if (adObject != null) 
        {
            // Se o anuncio existe, exibe em tela
            ((InterstitialAd) adObject).show(activity);
        }
        else 
        {
        	// Gera erro na tentativa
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
        // The load callback comes from the holder, not from the callback argument. The listener
        // only reaches results through the holder filled in by loadAd.
        InterstitialAd.load(
                context, adConfig.getAdUnitId(), adRequest,
                ((InterstitialCallback) this.callbackHolder).getLoadCallback());
    }
}
