/*
 * Keeps one static provider shared by all adapters. Each adapter reads it only in its constructor,
 * so it must be set before adapters are created.
 */
package com.pellario.lib.toolkit.adapter

/**
 * 保存全局的 BinderProvider，供 BaseRecyclerViewAdapter 创建时使用
 */
class BaseRecyclerViewAdapterConfig {

    companion object {

        private var provider: BinderProvider? = null

        /**
         * api
         */
        fun getProvider() = provider

        fun setProvider(provider: BinderProvider?) {
            this.provider = provider
        }

        fun setProviderChecked(provider: BinderProvider) {
            setProvider(provider)
        }


    }
}
