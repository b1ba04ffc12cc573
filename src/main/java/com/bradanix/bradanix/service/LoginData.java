/*
 * A login record with an id, name, prefix and type that can be stored by Realm, mapped by Jackson
 * and serialized by Java. The public getters and setters do not touch the fields directly. They
 * call the realmGet$/realmSet$ accessors from the Realm proxy interface, which in this class just
 * read and write the fields. A Realm proxy subclass can override those accessors, so going through
 * them keeps both plain and managed objects working. Each property carries a JsonProperty name on
 * its field and accessors.
 */
package com.bradanix.bradanix.service;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import io.realm.RealmObject;
import io.realm.com_bradanix_bradanix_service_LoginDataRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

/**
 * Null properties are left out when the object is written to JSON. The order lists only id, name
 * and type, so prefix is written after them.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "id", "name", "type" })
public class LoginData extends RealmObject implements Serializable,
        com_bradanix_bradanix_service_LoginDataRealmProxyInterface
{
    @JsonProperty("id")
    private Integer id;

    @JsonProperty("name")
    private String name;

    @JsonProperty("prefix")
    private String prefix;

    @JsonProperty("type")
    private String type;

    // Only a Realm proxy subclass passes the instanceof check and gets its object context
    // injected; a plain LoginData skips this.
    public LoginData()
    {
        if (this instanceof RealmObjectProxy)
        {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    // Reads go through realmGet$id rather than the field so that a proxy override is used when
    // there is one.
    @JsonProperty("id")
    public Integer getId()
    {
        return realmGet$id();
    }

    @JsonProperty("id")
    public void setId(Integer id)
    {
        realmSet$id(id);
    }

    @JsonProperty("name")
    public String getName()
    {
        return realmGet$name();
    }

    @JsonProperty("name")
    public void setName(String name)
    {
        realmSet$name(name);
    }

    @JsonProperty("type")
    public String getType()
    {
        return realmGet$type();
    }

    @JsonProperty("type")
    public void setType(String type)
    {
        realmSet$type(type);
    }

    @JsonProperty("prefix")
    public String getPrefix()
    {
        return realmGet$prefix();
    }

    @JsonProperty("prefix")
    public void setPrefix(String prefix)
    {
        realmSet$prefix(prefix);
    }

    @Override
    public String toString()
    {
        // Prefix is left out of this text form.
        return "LoginData{" +
                "id=" + realmGet$id() +
                ", name='" + realmGet$name() + '\'' +
                ", type='" + realmGet$type() + '\'' +
                '}';
    }

    // These accessors implement the proxy interface; here they plainly read or assign the fields.
    @Override
    public Integer realmGet$id()
    {
        return id;
    }

    @Override
    public String realmGet$name()
    {
        return name;
    }

    @Override
    public String realmGet$prefix()
    {
        return prefix;
    }

    @Override
    public String realmGet$type()
    {
        return type;
    }

    @Override
    public void realmSet$id(Integer id)
    {
        this.id = id;
    }

    @Override
    public void realmSet$name(String name)
    {
        this.name = name;
    }

    @Override
    public void realmSet$prefix(String prefix)
    {
        this.prefix = prefix;
    }

    @Override
    public void realmSet$type(String type)
    {
        this.type = type;
    }
}
