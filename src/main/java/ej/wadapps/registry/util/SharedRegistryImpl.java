/*
 * Holds one service instance per interface class in a Hashtable that register fills and unregister
 * empties. Lookups given a default implementation class create an instance through
 * ServiceLoaderHelper when none is registered, and store it only when loadIfAbsent is true.
 */
package ej.wadapps.registry.util;

import ej.components.dependencyinjection.util.ServiceLoaderHelper;
import ej.wadapps.registry.SharedRegistry;

import java.util.Dictionary;
import java.util.Hashtable;

/**
 * Default implementation of {@link SharedRegistry}.
 */
public class SharedRegistryImpl implements SharedRegistry
{
	private final Dictionary<Class<?>, Object> services;

	/**
	 * Creates an empty shared registry.
	 */
	protected SharedRegistryImpl()
	{
		this.services = new Hashtable<Class<?>, Object>(2);
	}

	@Override
	public <T> T getService(Class<T> serviceClass)
	{
		return getService(serviceClass, true);
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> T getService(Class<T> serviceClass, boolean loadIfAbsent)
	{
		if (!loadIfAbsent)
		{
			return null;
		}
		return (T) this.services.get(serviceClass);
	}

	@Override
	public <T> T getService(Class<T> serviceClass, Class<? extends T> defaultServiceImpl)
	{
		return getService(serviceClass, defaultServiceImpl, true);
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> T getService(Class<T> serviceClass, Class<? extends T> defaultServiceImpl, boolean loadIfAbsent)
	{
		// With loadIfAbsent false the table is not consulted, and the created instance is returned
		// without being stored.
		Object service = loadIfAbsent ? this.services.get(serviceClass) : null;

		if (service != null)
		{
			return (T) service;
		}

		if (defaultServiceImpl == null)
		{
			return null;
		}

		service = ServiceLoaderHelper.createClassInstance(serviceClass, defaultServiceImpl.getName());

		if (loadIfAbsent)
		{
			this.services.put(serviceClass, service);
		}

		return (T) service;
	}

	@Override
	public <T> void register(Class<T> serviceClass, T service)
	{
		// Hashtable rejects null keys and values, so a null class or service throws
		// NullPointerException; registering again replaces the earlier instance.
		this.services.put(serviceClass, service);
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> void unregister(Class<T> serviceClass, T service)
	{
		Object registered = getService(serviceClass);
		// The comparison is by identity, so an entry is removed only when it is this exact object
		// and a newer registration stays in place.
		if (registered == service)
		{
			this.services.remove(serviceClass);
		}
	}
}
