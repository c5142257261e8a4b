/*
 * Looks up users by user id within the current context site, passing the site from CommonMethods
 * to UsrMapper.
 */
package com.almenix.mesnac.common.service.impl;

import com.almenix.mesnac.common.dto.UsrDto;
import com.almenix.mesnac.common.mapper.UsrMapper;
import com.almenix.mesnac.common.service.UserService;
import com.almenix.modular.core.util.CommonMethods;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class UserServiceImpl implements UserService {

    @Autowired
    private UsrMapper usrMapper;

    @Override
    public List<UsrDto> findList(String user) {
        return usrMapper.findList(CommonMethods.getSite(), user);
    }
}
