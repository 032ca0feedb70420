package ads;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.AdInfo;
import com.google.android.gms.ads.query.QueryInfo;
import com.unity3d.scar.adapter.common.b_2;
import com.unity3d.scar.adapter.common.d_2;

import adapter.AdLoadListener;
import adapter.AdMetadata;
import adapter.ScarAd;

/**
 * Loader para provisionar os anuncios requisitados
 */
public abstract class BaseAdLoader implements ScarAd 
{
    /**
     * Never set here: each subclass assigns it in its constructor. loadAd dereferences it whenever
     * queryInfo is present, so a subclass that leaves it null fails on the first load.
     */
    protected CallbackHolder callbackHolder;
    protected Context context;
    protected QueryInfo queryInfo;
    protected Object adObject;
    protected AdMetadata adConfig;
    protected d_2 errorHandler;

    /**
     * Construtor da classe
     * @param context			Contexto do aplicativo
     * @param adConfig			Configuracao do anuncio
     * @param queryInfo			Objeto de consulta
     * @param errorHandler		Manipulador de erros
     */
    public BaseAdLoader(Context context, AdMetadata adConfig, QueryInfo queryInfo, d_2 errorHandler) 
    {
        this.context = context;
        this.adConfig = adConfig;
        this.queryInfo = queryInfo;
        this.errorHandler = errorHandler;
    }

    /**
     * Realiza o carregamento do anuncio
     * @param callback		Evento de callback
     */
    @Override
    public void loadAd(AdLoadListener callback) 
    {
        // Without queryInfo no request is built and the listener is not stored. Only errorHandler
        // hears about it. Otherwise the listener goes into callbackHolder before loadAdRequest
        // starts, so the holder already has it when the load begins.
        if (this.queryInfo != null) 
        {
            // Se os dados para obtencao do anuncio existem
            AdInfo queryAdInfo = new AdInfo(this.queryInfo, adConfig.getAdString());
            
            // Monta a requisicao do anuncio
            AdRequest adRequest =
                    new AdRequest.Builder()
                            .setAdInfo(queryAdInfo)
                            .build();

            // Atualiza a instancia do objeto de callback
            this.callbackHolder.setCallback(callback);
            
            // Realiza a chamada para obtencao do anuncio
            this.loadAdRequest(adRequest, callback);
        }
        else
        {
        	// Falha na obtencao do anuncio
            this.errorHandler.handleError(b_2.g(adConfig));
        }
    }

    /**
     * Atualiza o objeto de anuncio
     * @param adObject	Instancia do objeto de anuncio
     */
    public void setAdObject(Object adObject) 
    {
        // Stays null until set. The subclasses' showAd reports an error while it is null and casts
        // it to their own ad type otherwise, so it must be an instance of that type.
        this.adObject = adObject;
    }

    /**
     * Realiza a carga do anuncio
     * @param adRequest		Objeto de requisicao
     * @param callback		Evento de callback
     */
    protected abstract void loadAdRequest(AdRequest adRequest, AdLoadListener callback);
}
