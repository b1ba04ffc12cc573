/*
 * Stores one saved login for a site: company name and image, domain, an auth token with its
 * expiry, the user's email, password, id and image, all keyed by a String id in Realm.
 * isCurrentLogedinUser checks whether this record matches the session held by UserSessionManager
 * by comparing the user id and checking that the record's domain contains the session's site
 * domain.
 */
package com.bradanix.bradanix.model.user;

import com.bradanix.bradanix.session.UserSessionManager;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Users extends RealmObject
{

    /**
     * Realm primary key; saving another record with the same id targets the same row.
     */
    @PrimaryKey
    private String id;

    private String companyImage;
    private String companyName;
    private String siteIdentifier;

    private String domain;

    private String token;
    /**
     * Nullable Long, so an unset expiry is null rather than 0.
     */
    private Long tokenExpDate;

    private String userEmail;
    private String userPassword;

    private Integer userId;
    private String userImage;

    /**
     * Realm needs a public no-argument constructor to create instances.
     */
    public Users()
    {
    }

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getCompanyImage()
    {
        return companyImage;
    }

    public void setCompanyImage(String companyImage)
    {
        this.companyImage = companyImage;
    }

    public String getCompanyName()
    {
        return companyName;
    }

    public void setCompanyName(String companyName)
    {
        this.companyName = companyName;
    }

    public String getSiteIdentifier()
    {
        return siteIdentifier;
    }

    public void setSiteIdentifier(String siteIdentifier)
    {
        this.siteIdentifier = siteIdentifier;
    }

    public String getDomain()
    {
        return domain;
    }

    public void setDomain(String domain)
    {
        this.domain = domain;
    }

    public String getToken()
    {
        return token;
    }

    public void setToken(String token)
    {
        this.token = token;
    }

    public Long getTokenExpDate()
    {
        return tokenExpDate;
    }

    public void setTokenExpDate(Long tokenExpDate)
    {
        this.tokenExpDate = tokenExpDate;
    }

    public String getUserEmail()
    {
        return userEmail;
    }

    public void setUserEmail(String userEmail)
    {
        this.userEmail = userEmail;
    }

    public Integer getUserId()
    {
        return userId;
    }

    public void setUserId(Integer userId)
    {
        this.userId = userId;
    }

    public String getUserImage()
    {
        return userImage;
    }

    public void setUserImage(String userImage)
    {
        this.userImage = userImage;
    }

    public String getUserPassword()
    {
        return userPassword;
    }

    public void setUserPassword(String userPassword)
    {
        this.userPassword = userPassword;
    }

    /**
     * Returns false right away if domain or userId is null. Otherwise a match needs both an equal
     * user id and a domain containing the session's site domain as a substring, so a stored domain
     * that only extends the site domain still matches.
     */
    public Boolean isCurrentLogedinUser()
    {
        if(domain == null || userId == null)
            return false;
        else
        {
            // When a full User is loaded its id is used; otherwise it falls back to the separate
            // user id kept by the session manager.
            if(UserSessionManager.getInstance().getUser() != null)
                return UserSessionManager.getInstance().getUser().getId().equals(userId) && domain.contains(UserSessionManager.getInstance().getSiteDomain());
            else
                return UserSessionManager.getInstance().getUserID() == userId && domain.contains(UserSessionManager.getInstance().getSiteDomain());
        }
    }

    @Override
    public String toString()
    {
        // Prints only id, domain, email and userId; token, password and company fields are left
        // out.
        return "Users{" +
                "id='" + id + '\'' +
                ", domain='" + domain + '\'' +
                ", userEmail='" + userEmail + '\'' +
                ", userId=" + userId +
                '}';
    }
}
