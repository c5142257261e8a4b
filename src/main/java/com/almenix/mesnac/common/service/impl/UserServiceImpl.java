package com.almenix.mesnac.common.service.impl;

import com.almenix.mesnac.common.dto.UsrDto;
import com.almenix.mesnac.common.mapper.UsrMapper;
import com.almenix.mesnac.common.service.UserService;
import com.almenix.mesnac.common.util.StringUtil;
import com.almenix.modular.core.util.CommonMethods;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class UserServiceImpl implements UserService {

    @Autowired
    private UsrMapper usrMapper;

    @Override
    public List<UsrDto> findList(String user) {
        if (StringUtil.isBlank(user)) {
            return new ArrayList<>();
        }
        List<UsrDto> list = usrMapper.findList(CommonMethods.getSite(), user.trim());
        for (UsrDto usrDto : list) {
            if (StringUtil.isBlank(usrDto.getFullName())) {
                usrDto.setFullName(usrDto.getUserId());
            }
        }
        return list;
    }
}
